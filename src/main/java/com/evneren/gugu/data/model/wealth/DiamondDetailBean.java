/*
 * Serializable record with value-based equals and hashCode over all eight fields, including a
 * nested JumpInfo that has its own value-based equals and hashCode. Amounts, times and ids are
 * strings, and only the pay type and status are ints. The outer fields have no SerializedName
 * annotations, so name-based mappers see them by their snake-case names, while JumpInfo maps its
 * fields through annotations.
 */
package com.evneren.gugu.data.model.wealth;

import androidx.core.util.ObjectsCompat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DiamondDetailBean implements Serializable {

    private int log_pay_type;
    private String log_gem_num;
    private String log_time;
    /**
     * Int status next to string-typed amounts; equals compares it with == along with log_pay_type
     * before any string comparison.
     */
    private int log_status;
    private String log_desc;
    private String log_withdraw;
    private String log_id;
    /**
     * Because equals and hashCode include this field, both depend on JumpInfo's own equals and
     * hashCode below.
     */
    private JumpInfo obj_info;

    public int getLog_pay_type() {
        return log_pay_type;
    }

    public void setLog_pay_type(int log_pay_type) {
        this.log_pay_type = log_pay_type;
    }

    public String getLog_gem_num() {
        return log_gem_num;
    }

    public void setLog_gem_num(String log_gem_num) {
        this.log_gem_num = log_gem_num;
    }

    public String getLog_time() {
        return log_time;
    }

    public void setLog_time(String log_time) {
        this.log_time = log_time;
    }

    public int getLog_status() {
        return log_status;
    }

    public void setLog_status(int log_status) {
        this.log_status = log_status;
    }

    public String getLog_desc() {
        return log_desc;
    }

    public void setLog_desc(String log_desc) {
        this.log_desc = log_desc;
    }

    public String getLog_withdraw() {
        return log_withdraw;
    }

    public void setLog_withdraw(String log_withdraw) {
        this.log_withdraw = log_withdraw;
    }

    public String getLog_id() {
        return log_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    public JumpInfo getObj_info() {
        return obj_info;
    }

    public void setObj_info(JumpInfo obj_info) {
        this.obj_info = obj_info;
    }

    /**
     * Equal only when all eight fields match. The two ints are checked first as a cheap early
     * exit, and ObjectsCompat.equals treats two nulls as equal, so two entries with null obj_info
     * can still match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so subclass instances never compare equal, which
        // keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DiamondDetailBean that = (DiamondDetailBean) o;
        return log_pay_type == that.log_pay_type &&
                log_status == that.log_status &&
                ObjectsCompat.equals(log_gem_num, that.log_gem_num) &&
                ObjectsCompat.equals(log_time, that.log_time) &&
                ObjectsCompat.equals(log_desc, that.log_desc) &&
                ObjectsCompat.equals(log_withdraw, that.log_withdraw) &&
                ObjectsCompat.equals(log_id, that.log_id) &&
                ObjectsCompat.equals(obj_info, that.obj_info);
    }

    /**
     * Same eight fields as equals, so entries that compare equal also hash equal. obj_info
     * contributes through JumpInfo.hashCode, and a null field contributes 0 to the array-based
     * hash.
     */
    @Override
    public int hashCode() {
        return ObjectsCompat.hash(log_pay_type,
                log_gem_num,
                log_time,
                log_status,
                log_desc,
                log_withdraw,
                log_id,
                obj_info);
    }

    /**
     * Pairs an int obj_type with a string obj_id. Being Serializable lets it travel inside a
     * serialized DiamondDetailBean; a non-serializable nested object would make that fail with
     * NotSerializableException.
     */
    public static class JumpInfo implements Serializable {
        @SerializedName("obj_type")
        public int jumpType;
        @SerializedName("obj_id")
        public String jumpId;

        /**
         * Value equality on both fields, so two JumpInfo objects decoded separately from identical
         * JSON compare equal, which the outer equals relies on.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            JumpInfo jumpInfo = (JumpInfo) o;
            return jumpType == jumpInfo.jumpType && ObjectsCompat.equals(jumpId, jumpInfo.jumpId);
        }

        @Override
        public int hashCode() {
            return ObjectsCompat.hash(jumpType, jumpId);
        }
    }
}
