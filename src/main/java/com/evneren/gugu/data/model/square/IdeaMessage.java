/*
 * Gson maps an idea message into this class. Its int constants give names to values of status,
 * avatar_type and content_target_type, and Refer does the same for its type. The fields stay raw
 * ints, and nothing checks them against these constants.
 */
package com.evneren.gugu.data.model.square;

import com.google.gson.annotations.SerializedName;

public class IdeaMessage {
    /**
     * Unread is 1 and read is 0, so a missing status key leaves the default 0, which reads as
     * read.
     */
    public static final int STATUS_UNREAD = 1;
    public static final int STATUS_READ = 0;

    public static final int SHAPE_TYPE_CIRCLE = 1;
    public static final int SHAPE_TYPE_RECT = 2;

    /**
     * These NAVIGATION_* constants name values that jumpType can hold.
     */
    public static final int NAVIGATION_NONE = 0;
    public static final int NAVIGATION_POST = 1;
    public static final int NAVIGATION_COMMENT = 2;
    public static final int NAVIGATION_TOAST_DELETE = 5;

    @SerializedName("message_id")public String id;
    @SerializedName("title")public String title;
    @SerializedName("content")public String content;

    @SerializedName("status")public int status;
    @SerializedName("mtime")public String timeStr;

    @SerializedName("content_target_type")public int jumpType;
    @SerializedName("content_target_id")public String jumpId;

    @SerializedName("avatar")public String avatar;
    /**
     * avatarShape holds a SHAPE_TYPE_* value; the default 0 matches neither shape.
     */
    @SerializedName("avatar_type")public int avatarShape;

    @SerializedName("come_from_target_obj")public Refer refer;

    @SerializedName("dialog")public String dialogMessage;

    public static class Refer{
        /**
         * Only the types 3 and 4 have names here.
         */
        public static final int TYPE_NORMAL = 3;
        public static final int TYPE_OFFICIAL = 4;

        @SerializedName("target_id")public String id;
        @SerializedName("target_name")public String name;
        @SerializedName("target_type")public int type;
    }
}
