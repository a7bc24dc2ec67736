/*
 * Integer constants 0 to 4 for the kind of content a comment belongs to: posts, news, single
 * comics, character zones and short videos.
 */
package com.evneren.gugu.data.model.comment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CommentType {
    /**
     * With SOURCE retention, the compiler drops this marker annotation and it is never seen at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface CommentTypeDef {
    }

    /**
     * 帖子评论
     */
    public static final int COMMENT_TYPE_POST = 0;

    /**
     * 资讯评论
     */
    public static final int COMMENT_TYPE_NEWS = 1;

    /**
     * 单品评论
     */
    public static final int COMMENT_TYPE_SINGLE_COMIC = 2;

    /**
     * 角色专区评论
     */
    public static final int COMMENT_TYPE_CHARACTER_ZONE = 3;

    /**
     * 短视频评论
     */
    public static final int COMMENT_TYPE_SHORT_VIDEO = 4;
}
