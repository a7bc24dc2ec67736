/*
 * Holds one channel's data in public fields that callers set directly, and also implements
 * Serializable. It flattens a Channel to and from an Android Parcel so the object can be handed
 * between components. The Parcel constructor and writeToParcel must stay in step: each reads or
 * writes the same fields, with the same types, in the same order. CREATOR routes unparcelling
 * through that constructor.
 */
package com.evneren.gugu.data.model.channel;

import android.os.Parcel;
import android.os.Parcelable;

import com.evneren.gugu.data.model.tag.Tag;

import java.io.Serializable;
import java.util.List;

public class Channel implements Parcelable, Serializable {

    public String channel_id;
    public String title;
    public String title_image;
    public String rating;
    public String tags;
    public List<Tag> tag_list;
    public String desc;
    public int follow_num;
    public int member_type;
    public String greeting;     //欢迎语
    public int noti_count;      //需要你操作的数量
    public String intro_url;        //频道说明地址
    public String reward_new;   //打赏动态到达记录
    public int unread_num;      //频道动态未读数
    public int tag;
    public int channel_type;
    public int status;
    public int content_num;     //投稿作品数量
    public int allow_apply;     //允许申请
    public int left_num;        // 剩余投审核或者投稿次数
    /**
     * Stored as a long despite its name, so the parcel code uses writeLong and readLong for it;
     * switching either side to an int would shift every later value.
     */
    public long flw_str;
    public String rvw_str;
    public String content_apply_new;
    public String member_apply_new;
    public int content_invite_new; // 被邀请的作品

    public int need_audit;      // 审核开关
    public int allow_pos;       // 发布公告开关

    public Channel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Near the end this differs from
     * the declaration order, with member_apply_new before content_apply_new. A Parcel carries no
     * field names, so any mismatch quietly assigns later values to the wrong fields.
     */
    protected Channel(Parcel in) {
        channel_id = in.readString();
        title = in.readString();
        title_image = in.readString();
        rating = in.readString();
        tags = in.readString();
        // Rebuilds the tag list through Tag.CREATOR, and a null list written by writeTypedList
        // comes back as null rather than empty.
        tag_list = in.createTypedArrayList(Tag.CREATOR);
        desc = in.readString();
        follow_num = in.readInt();
        member_type = in.readInt();
        greeting = in.readString();
        noti_count = in.readInt();
        intro_url = in.readString();
        reward_new = in.readString();
        unread_num = in.readInt();
        tag = in.readInt();
        channel_type = in.readInt();
        status = in.readInt();
        content_num = in.readInt();

        allow_apply = in.readInt();
        left_num = in.readInt();
        flw_str = in.readLong();
        rvw_str = in.readString();

        need_audit = in.readInt();
        allow_pos = in.readInt();
        member_apply_new = in.readString();
        content_apply_new = in.readString();
        content_invite_new = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channel_id);
        dest.writeString(title);
        dest.writeString(title_image);
        dest.writeString(rating);
        dest.writeString(tags);
        dest.writeTypedList(tag_list);
        dest.writeString(desc);
        dest.writeInt(follow_num);
        dest.writeInt(member_type);
        dest.writeString(greeting);
        dest.writeInt(noti_count);
        dest.writeString(intro_url);
        dest.writeString(reward_new);
        dest.writeInt(unread_num);
        dest.writeInt(tag);
        dest.writeInt(channel_type);
        dest.writeInt(status);
        dest.writeInt(content_num);

        dest.writeInt(allow_apply);
        dest.writeInt(left_num);
        dest.writeLong(flw_str);
        dest.writeString(rvw_str);

        dest.writeInt(need_audit);
        dest.writeInt(allow_pos);
        dest.writeString(member_apply_new);
        dest.writeString(content_apply_new);
        dest.writeInt(content_invite_new);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android looks up this static CREATOR by name to rebuild Channel objects and arrays from a
     * Parcel.
     */
    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel in) {
            return new Channel(in);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };
}
