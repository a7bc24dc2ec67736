/*
 * Holds one short video parsed by Gson: its cover, tags, uploader, comments and like state, plus a
 * local timePlay field. duplicate makes an independent copy by writing the object graph through
 * Java serialization and reading it back. TitleImage and CommentInfo are non-static inner classes,
 * so each instance keeps a hidden reference to its enclosing SchoolShortVideoInfo. Serializing one
 * of them therefore also serializes that enclosing object.
 */
package com.evneren.gugu.data.model.school;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.cooperation.UserInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class SchoolShortVideoInfo implements Serializable{

    private static final long serialVersionUID = -5960538871874358096L;

    @SerializedName("discussion_id")
    public String id;

    @SerializedName("title_image")
    public TitleImage titleImage;

    @SerializedName("length")
    public int length;

    @SerializedName("desc")
    public String desc;

    @SerializedName("tag_id")
    public int tagId;

    @SerializedName("tag_names")
    public List<String> tags;

    @SerializedName("user_info")
    public UserInfo userInfo;

    @SerializedName("video_url")
    public String url;

    @SerializedName("comment_list")
    public List<CommentInfo> commentList;

    @SerializedName("like_num")
    public int likeNum;

    @SerializedName("comment_num")
    public String commentNum;

    @SerializedName("has_like")
    public int hasLike;

    @SerializedName("token")
    public String token;

    public long timePlay;

    /**
     * 深拷贝
     * @return SchoolShortVideoInfo
     */
    public SchoolShortVideoInfo duplicate() {
        // Every object reachable from the fields must be Serializable. If one is not, writeObject
        // throws NotSerializableException, which is an IOException, and the method returns null,
        // so callers must handle a null result.
        try {
            // 将该对象序列化成流,因为写在流里的是对象的一个拷贝，而原对象仍然存在于JVM里面。所以利用这个特性可以实现对象的深拷贝
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(this);
            // 将流序列化成对象
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bais);
            // readObject builds a new graph, so the copy shares no lists or nested objects with
            // this instance. Editing commentList on one does not change the other.
            return (SchoolShortVideoInfo) ois.readObject();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public class TitleImage implements Serializable {

        private static final long serialVersionUID = -6478878714472463962L;
        @SerializedName("url")
        public String url;

        @SerializedName("max_width")
        public int width;

        @SerializedName("max_height")
        public int height;

    }

    public class CommentInfo implements Serializable {

        private static final long serialVersionUID = 6545027011650770157L;

        @SerializedName("comment_id")
        public String id = "";

        @SerializedName("is_vip")
        public int isVip;

        @SerializedName("show_second")
        public int showSecond;

        @SerializedName("create_time")
        public String createTime;

        @SerializedName("user_id")
        public String userId;

        @SerializedName("avatar")
        public String avatar;

        @SerializedName("nickname")
        public String name;

        @SerializedName("message")
        public String message;

        @SerializedName("identity_level")
        public int identityLevel;
    }
}
