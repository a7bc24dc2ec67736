/*
 * Describes one card pool as Gson reads it: names, draw costs, posters, status values and times,
 * and a list of new cards. Two fields carry no JSON key and hold local selection and dot state.
 * The static cloneTo makes a deep copy of any Serializable object by writing it to a byte array
 * and reading it back, so every object the copy reaches must be Serializable, including the inner
 * Poster and NewCard types.
 */
package com.evneren.gugu.data.model.movie_egg;

import com.google.gson.annotations.SerializedName;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class CardPoolInfo implements Serializable {
    private static final long serialVersionUID = 3604559476784517023L;

    @SerializedName("pool_id")
    public String id;
    @SerializedName("pool_name")
    public String name;
    @SerializedName("pool_type")
    public int type;
    /**
     * Each entry is one draw option with its own draw type, currency code and price.
     */
    @SerializedName("cost")
    public List<CardPoolDrawType> cost;
    @SerializedName("pool_poster")
    public List<Poster> posters;
    @SerializedName("pool_desc_pr")
    public String desc;
    @SerializedName("award_str")
    public String awardDesc;
    @SerializedName("pool_status_new")
    public int status;
    @SerializedName("is_largess")
    public int isLargess;
    /**
     * A long from pool_status_new_time, paired with status; cardNewTimeDot pairs the same way with
     * cardNewStatus.
     */
    @SerializedName("pool_status_new_time")
    public long redDot;
    @SerializedName("pool_status_ground")
    public int cardNewStatus;
    @SerializedName("is_SR")
    public int isSR;
    @SerializedName("ground_card_list")
    public List<NewCard> cards;
    @SerializedName("pool_status_ground_time")
    public long cardNewTimeDot;
    @SerializedName("allow_vip")
    public int allowVip;
    @SerializedName("vip_free_play")
    public int vipFreePlay;
    @SerializedName("allow_free")
    public int allowFree;
    @SerializedName("pool_role_avatar")
    public String roleAvatar;




    public boolean isSelect;
    public boolean freeRedDot;

    /**
     * Generic, so it copies any type, not just CardPoolInfo. A null argument is written and read
     * back as null. A member that is not Serializable makes writeObject fail, and that exception
     * comes out wrapped in a RuntimeException.
     */
    public static <T> T cloneTo(T user) throws RuntimeException {
        T paramT;

        ByteArrayOutputStream byteArrayOutputStream;
        ObjectOutputStream objectOutputStream;
        ObjectInputStream objectInputStream;
        byteArrayOutputStream = null;
        objectOutputStream = null;
        objectInputStream = null;

        // The order matters: the object must be written and flushed before toByteArray is called,
        // or the read side would see incomplete data.
        try {

            //字节数组输出流
            byteArrayOutputStream = new ByteArrayOutputStream();
            //对象输出流
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            //将对象输出到 字节数组流中，相当于我们自己把这个对象序列化了，放置在一个字节数组流中
            objectOutputStream.writeObject(user);
            //刷新流数据到内存中
            objectOutputStream.flush();
            //对象读入流
            objectInputStream = new ObjectInputStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()));
            //读出信息
            paramT = (T) objectInputStream.readObject();
        } catch (Exception e) {
            // Checked IOException and ClassNotFoundException are rethrown unchecked, which is why
            // the signature declares only RuntimeException.
            throw new RuntimeException(e);
        } finally {
            // Each stream is closed only if it was created; closing the output stream also closes
            // the byte array stream beneath it.
            try {
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }

            try {
                if (objectInputStream != null) {
                    objectInputStream.close();
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        // The cast to T is unchecked; it holds because the bytes were written from an object of
        // type T.
        return paramT;

    }


    /**
     * Non-static inner class, so Java serialization also writes the CardPoolInfo it refers to.
     */
    public class Poster implements Serializable {
        private static final long serialVersionUID = 3010201072704418602L;
        @SerializedName("poster")
        public String poster;
    }

    /**
     * CardPoolListInfo.MyNewCards reuses this type for its list, so its fields serve both
     * responses.
     */
    public class NewCard implements Serializable {
        private static final long serialVersionUID = 1554080919657211805L;
        @SerializedName("card_id")
        public String id;
        @SerializedName("card_name")
        public String name;
        @SerializedName("desc")
        public String desc;
        @SerializedName("card_image_url")
        public String image;
        @SerializedName("card_level")
        public int level;
        @SerializedName("owned")
        public int owned;

    }
}
