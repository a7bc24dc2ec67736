/*
 * Holds a resource type code and its amount as two ints; with no annotations, Gson maps them from
 * the keys res_type and res_value.
 */
package com.evneren.gugu.data.model.club;

public class BoxGain {
    private int res_type;
    private int res_value;

    public int getRes_type() {
        return res_type;
    }

    public void setRes_type(int res_type) {
        this.res_type = res_type;
    }

    public int getRes_value() {
        return res_value;
    }

    public void setRes_value(int res_value) {
        this.res_value = res_value;
    }
}
