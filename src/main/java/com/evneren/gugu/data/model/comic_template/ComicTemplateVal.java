/*
 * Gson model of one comic template with nested author and label types, all in public fields.
 * TEMPLATE_TYPE_NORMAL (1) and TEMPLATE_TYPE_NEW_USER (2) are the intended values for
 * templateType. The ComicTemplateTypeDef marker on that field names no allowed values and is
 * dropped at compile time, so nothing enforces the range.
 */
package com.evneren.gugu.data.model.comic_template;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class ComicTemplateVal implements Serializable {
    public static final int TEMPLATE_TYPE_NORMAL = 1;
    public static final int TEMPLATE_TYPE_NEW_USER = 2;
    /**
     * Fixed so that stored templates keep loading; changing it breaks deserialization of earlier
     * instances.
     */
    private static final long serialVersionUID = -3080576811176197231L;

    /**
     * SOURCE retention means the annotation exists only in source code and has no effect at run
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ComicTemplateTypeDef {
    }

    /**
     * Inner Serializable type parsed from author_info; the whole object is null when that key is
     * absent.
     */
    public class AuthorInfo implements Serializable {
        private static final long serialVersionUID = -8375951479778606059L;

        @SerializedName("user_id")
        public String userId;
        @SerializedName("type")
        public int type;
        @SerializedName("nickname")
        public String nickname;
    }

    /**
     * One entry of label_list, with its id, name and image string.
     */
    public class Label implements Serializable {
        private static final long serialVersionUID = -2495431996657220987L;

        @SerializedName("label_id")
        public String id;
        @SerializedName("label_name")
        public String label;
        @SerializedName("label_img")
        public String img;
    }

    @SerializedName("template_id")
    public String id;
    @SerializedName("category_id")
    public String categoryId;
    @SerializedName("title")
    public String title;
    @SerializedName("title_img")
    public String img;
    /**
     * The template body stays a raw string from json_data and is not parsed here.
     */
    @SerializedName("json_data")
    public String jsonData;
    /**
     * price_type and price are separate ints, both 0 when missing.
     */
    @SerializedName("price_type")
    public int priceType;
    @SerializedName("is_vip")
    public int isVipExclusive;
    @SerializedName("price")
    public int price;
    @SerializedName("label_list")
    public List<Label> labelList;
    @SerializedName("block_count")
    public int blockCount;
    /**
     * The JSON keys height and width fill imgHeight and imgWidth.
     */
    @SerializedName("height")
    public int imgHeight;
    @SerializedName("width")
    public int imgWidth;
    @SerializedName("is_custom")
    public int isCustom;
    @SerializedName("text_size")
    public int textSize;
    @SerializedName("is_buy")
    public int isBuy;
    @SerializedName("author_info")
    public AuthorInfo authorInfo;
    /**
     * Not mapped from JSON under a snake_case key, so it reads 0 after parsing, which matches
     * neither TEMPLATE_TYPE constant, until a caller assigns it.
     */
    @ComicTemplateTypeDef
    public int templateType;

}
