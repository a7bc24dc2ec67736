/*
 * Specific work types with numeric codes, split into series and single entries for comics, plays
 * and movies. getClassify maps each one to a WorksClassify category.
 */
package com.evneren.gugu.data.model.works;

import com.google.gson.annotations.SerializedName;

public enum WorksType {
    /** 漫画系列*/
    @SerializedName("3")ComicSerials(3),
    /** 单话漫画 */
    @SerializedName("4")ComicSingle(4),
    /** 短剧系列 */
    @SerializedName("13")PlaysSerials(13),
    @SerializedName("14")PlaysSingle(14),
    /** 影视系列 */
    @SerializedName("21")MovieSerials(21),
    @SerializedName("22")MovieSingle(22)
    ;
    public final int code;

    WorksType(int code) {
        this.code = code;
    }
    public final int getCode() {
        return code;
    }

    /**
     * Linear search by code. An unmatched code such as 5 returns null. This overloads the String
     * valueOf rather than replacing it.
     */
    public static WorksType valueOf(int code) {
        for (WorksType type: values()) {
            if (type.getCode() == code) {
                return type;
            }
        }
        return null;
    }

    /**
     * Anything that is not comic or plays falls through to Movie. MovieSerials and MovieSingle
     * both give WorksClassify.Movie, and so would any constant added later without a branch here.
     */
    public final WorksClassify getClassify() {
        if (this == ComicSerials || this == ComicSingle) {
            return WorksClassify.Comic;
        } else if (this == PlaysSerials || this == PlaysSingle) {
            return WorksClassify.Plays;
        }
        return WorksClassify.Movie;
    }
}
