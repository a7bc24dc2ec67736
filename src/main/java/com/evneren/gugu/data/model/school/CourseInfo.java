/*
 * Describes one course from a plate's course_list, parsed by Gson, with separate icon URLs for the
 * enabled and grayed states. type takes TYPE_FREE or TYPE_PAY. currencyType takes
 * TYPE_CURRENCY_DIAMOND or TYPE_CURRENCY_COIN. Both pairs use the values 1 and 2.
 */
package com.evneren.gugu.data.model.school;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

public class CourseInfo {

    public static final int TYPE_FREE = 1;
    public static final int TYPE_PAY = 2;

    public static final int TYPE_CURRENCY_DIAMOND = 1;
    public static final int TYPE_CURRENCY_COIN = 2;

    public boolean _isStudy = false;
    public boolean _isShow = false;

    public int bgColor = Color.WHITE;

    public String moduleId;

    @SerializedName("course_id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("icon")
    public String enabledCoverUrl;

    @SerializedName("gray_icon")
    public String disabledCoverUrl;

    @SerializedName("type")
    public int type;


    @SerializedName("allow_study")
    public int canJoin;

    @SerializedName("has_purchased")
    public int hasPurchased;

    @SerializedName("price_type")
    public int currencyType;

    @SerializedName("price")
    public int currencyCount;

}
