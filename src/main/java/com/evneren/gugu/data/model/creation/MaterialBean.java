/*
 * Size and default position of a material, with an attached data string.
 */
package com.evneren.gugu.data.model.creation;

import com.google.gson.annotations.SerializedName;
import com.evneren.lib.base.ParseUtils;

import java.io.Serializable;

public class MaterialBean implements Serializable {

    private static final long serialVersionUID = -6038332564647527494L;

    /**
     * Width, height and the default x and y arrive as strings; the int getters parse them on every
     * call and the setters store String.valueOf, so setWidth(12) stores "12" and getWidth then
     * returns 12.
     */
    @SerializedName("bound_x")
    private String width;

    @SerializedName("bound_y")
    private String height;

    @SerializedName("default_x")
    private String x;

    @SerializedName("default_y")
    private String y;

    /**
     * Has no annotation, so Gson matches the JSON key data by the field name.
     */
    private String data;

    /**
     * ParseUtils.parseInt is passed 0 as its second argument, and each of the four int getters
     * uses the same call.
     */
    public int getWidth() {
        return ParseUtils.parseInt(width, 0);
    }

    public void setWidth(int width) {
        this.width = String.valueOf(width);
    }

    public int getHeight() {
        return ParseUtils.parseInt(height, 0);
    }

    public void setHeight(int height) {
        this.height = String.valueOf(height);
    }

    public int getX() {
        return ParseUtils.parseInt(x, 0);
    }

    public void setX(int x) {
        this.x = String.valueOf(x);
    }

    public int getY() {
        return ParseUtils.parseInt(y, 0);
    }

    public void setY(int y) {
        this.y = String.valueOf(y);
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
