/*
 * Gson model for one item. It carries an index, an object id, name, image and type, a status, and
 * the cur_chnl and max_chnl pair, each read through a getter and setter.
 */
package com.evneren.gugu.data.model.channel;

import com.google.gson.annotations.SerializedName;

public class SubmitChannelProduction {

    /**
     * The JSON key index_num is held in count, so getCount returns the index_num value, not the
     * size of any list.
     */
    @SerializedName("index_num")
    private int count;

    /**
     * From here on each field keeps its JSON key as its Java name, so the annotations only repeat
     * it. A field can be renamed without changing the JSON mapping as long as its annotation keeps
     * the key.
     */
    @SerializedName("obj_id")
    private String obj_id;

    @SerializedName("obj_name")
    private String obj_name;

    @SerializedName("obj_img")
    private String obj_img;

    @SerializedName("cur_chnl")
    private int cur_chnl;

    @SerializedName("max_chnl")
    private int max_chnl;

    @SerializedName("status")
    private int status;

    @SerializedName("obj_type")
    private int obj_type;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getObj_id() {
        return obj_id;
    }

    public void setObj_id(String obj_id) {
        this.obj_id = obj_id;
    }

    public String getObj_name() {
        return obj_name;
    }

    public void setObj_name(String obj_name) {
        this.obj_name = obj_name;
    }

    public String getObj_img() {
        return obj_img;
    }

    public void setObj_img(String obj_img) {
        this.obj_img = obj_img;
    }

    public int getCur_chnl() {
        return cur_chnl;
    }

    public void setCur_chnl(int cur_chnl) {
        this.cur_chnl = cur_chnl;
    }

    public int getMax_chnl() {
        return max_chnl;
    }

    public void setMax_chnl(int max_chnl) {
        this.max_chnl = max_chnl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getObj_type() {
        return obj_type;
    }

    public void setObj_type(int obj_type) {
        this.obj_type = obj_type;
    }
}
