/*
 * Serializable record whose equals and hashCode compare all five fields, so two decoded entries
 * with the same content count as one in hash-based sets and maps. The fields have no
 * SerializedName annotations, so any name-based mapping sees them under these snake-case names. No
 * serialVersionUID is declared, so the JVM derives one from the class shape, and changing the
 * fields changes that id.
 */
package com.evneren.gugu.data.model.wealth;

import androidx.core.util.ObjectsCompat;

import java.io.Serializable;

public class CoinsDetailBean implements Serializable {
    private int log_pay_type;

    private String log_coin_num;
    private String log_time;
    private String log_desc;
    private String log_id;

    public int getLog_pay_type() {
        return log_pay_type;
    }

    public void setLog_pay_type(int log_pay_type) {
        this.log_pay_type = log_pay_type;
    }

    public String getLog_time() {
        return log_time;
    }

    public void setLog_time(String log_time) {
        this.log_time = log_time;
    }

    public String getLog_coin_num() {
        return log_coin_num;
    }

    public void setLog_coin_num(String log_coin_num) {
        this.log_coin_num = log_coin_num;
    }

    public String getLog_desc() {
        return log_desc;
    }

    public void setLog_desc(String log_desc) {
        this.log_desc = log_desc;
    }

    public String getLog_id() {
        return log_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    /**
     * Two entries are equal only when all five fields match; ObjectsCompat.equals treats two nulls
     * as equal, so entries with the same missing strings still match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass instead of instanceof, so a subclass instance never equals a
        // CoinsDetailBean, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CoinsDetailBean that = (CoinsDetailBean) o;
        return log_pay_type == that.log_pay_type && ObjectsCompat.equals(log_coin_num, that.log_coin_num) && ObjectsCompat.equals(log_time, that.log_time) && ObjectsCompat.equals(log_desc, that.log_desc) && ObjectsCompat.equals(log_id, that.log_id);
    }

    /**
     * Hashes the same five fields that equals compares, so equal entries get equal hashes; a field
     * added to one method must be added to the other.
     */
    @Override
    public int hashCode() {
        return ObjectsCompat.hash(log_pay_type, log_coin_num, log_time, log_desc, log_id);
    }
}
