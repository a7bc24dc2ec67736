/*
 * Describes one material atom as Gson reads it, keeping numeric values such as frames, fps, size
 * and position as strings. The int getters parse those strings through ParseUtils with 0 as the
 * fallback argument, and the int setters write them back with String.valueOf, so a value set as an
 * int reads back unchanged.
 */
package com.evneren.gugu.data.model.creation;

import com.google.gson.annotations.SerializedName;
import com.evneren.lib.base.ParseUtils;

import java.io.Serializable;

public class QMaterialBean implements Serializable {

    private String resatom_id;
    private String name;
    private String code;
    private String filename;
    private String frames;
    private String fps;
    private String resmen_category_id;
    private String resmen_res_id;
    private String resmen_resatom_id;
    /**
     * Unlike the other numeric fields, is_animated is kept as an int and returned without parsing.
     */
    private int is_animated;

    /**
     * The JSON keys bound_y and bound_x fill height and width, and default_x and default_y fill x
     * and y, so the Java names do not match the wire names.
     */
    @SerializedName(value = "bound_y")
    private String height;
    @SerializedName(value = "bound_x")
    private String width;

    @SerializedName(value = "default_x")
    private String x;
    @SerializedName(value = "default_y")
    private String y;

    private String data;

    public String getResatom_id() {
        return resatom_id;
    }

    public void setResatom_id(String mResatomId) {
        this.resatom_id = mResatomId;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }


    public int getIs_animated() {
        return is_animated;
    }

    public void setIs_animated(int isAnimated) {
        this.is_animated = isAnimated;
    }


    /**
     * frames and fps take a String in their setters but return an int, so setFrames("12") reads
     * back as 12 through ParseUtils.
     */
    public int getFrames() {
        return ParseUtils.parseInt(frames, 0);
    }

    public void setFrames(String frames) {
        this.frames = frames;
    }

    public int getFps() {
        return ParseUtils.parseInt(fps, 0);
    }

    public void setFps(String fps) {
        this.fps = fps;
    }

    public String getResmen_category_id() {
        return resmen_category_id;
    }

    public void setResmen_category_id(String resmen_category_id) {
        this.resmen_category_id = resmen_category_id;
    }

    public String getResmen_res_id() {
        return resmen_res_id;
    }

    public void setResmen_res_id(String resmen_res_id) {
        this.resmen_res_id = resmen_res_id;
    }

    public String getResmen_resatom_id() {
        return resmen_resatom_id;
    }

    public void setResmen_resatom_id(String resmen_resatom_id) {
        this.resmen_resatom_id = resmen_resatom_id;
    }


    public int getWidth() {
        return ParseUtils.parseInt(width, 0);
    }

    /**
     * Stores the int as text, for example 120 becomes "120", which getWidth parses back to 120;
     * the same holds for height, x and y.
     */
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
