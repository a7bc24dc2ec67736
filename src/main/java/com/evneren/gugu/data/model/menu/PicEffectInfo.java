/*
 * Describes one picture effect, a shake or a blink, with duration, repeat count, direction,
 * interval, color, name and thumbnail. Gson fills it and turns the lowercase strings shock,
 * blinking, horizontal, vertical and random into the enum constants. The full constructor sets all
 * eight fields, and the empty one leaves defaults for Gson to fill.
 */
package com.evneren.gugu.data.model.menu;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PicEffectInfo implements Serializable {

    /**
     * Read from effect_type; only shock and blinking map to a constant.
     */
    @SerializedName("effect_type")
    public EffectType type;

    @SerializedName("time")
    public float time;

    @SerializedName("count")
    public long count;

    @SerializedName("direction")
    public EffectDirection direction;

    /** 间隔时间 */
    @SerializedName("margin")
    public long margin;

    @SerializedName("color")
    public String color;

    @SerializedName("name")
    public String name;

    @SerializedName("thumb")
    public String thumbnail;

    public PicEffectInfo() {
    }

    public PicEffectInfo(EffectType type, float time, long count, EffectDirection direction, long margin, String color, String name, String thumbnail) {
        this.type = type;
        this.time = time;
        this.count = count;
        this.direction = direction;
        this.margin = margin;
        this.color = color;
        this.name = name;
        this.thumbnail = thumbnail;
    }

    /**
     * Each constant reads from the lowercase string in its SerializedName, not from its Java name.
     */
    public enum EffectType {

        @SerializedName("shock")
        SHOCK,

        @SerializedName("blinking")
        BLINKING
    }

    /**
     * Effect direction, read from horizontal, vertical or random.
     */
    public enum EffectDirection {

        @SerializedName("horizontal")
        HORIZONTAL,

        @SerializedName("vertical")
        VERTICAL,

        @SerializedName("random")
        RANDOM;
    }
}
