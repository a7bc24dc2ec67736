/*
 * Gson model for one theme block of a zone square feed: id, title, style, a has_more flag and a
 * list of image entries. Fields without SerializedName, such as isShow and colorType, keep their
 * Java names as JSON keys.
 */
package com.evneren.gugu.data.model.zone.square;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ZoneSquareData implements Serializable {

    private static final long serialVersionUID = 2077393050204411143L;

    @SerializedName("theme_id")
    public String id;

    @SerializedName("theme_title")
    public String title;

    @SerializedName("style")
    public int style;

    @SerializedName("has_more")
    public int hasMore;

    @SerializedName("image_list")
    public List<ImageList> list;

    public boolean isShow;

    /**
     * Non-static, so each ImageList holds a reference to its enclosing ZoneSquareData, and Java
     * serialization writes that object along with it.
     */
    public class ImageList implements Serializable {

        private static final long serialVersionUID = 8536101055221644678L;

        public int colorType;

        @SerializedName("nickname")
        public String nickName;

        @SerializedName("theme_image")
        public String image;

        @SerializedName("author_id")
        public String authorId;

        public boolean isShow;
    }
}
