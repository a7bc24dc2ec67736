/*
 * Describes one selectable work that Gson fills from JSON and that moves between Android
 * components as a Parcelable. Fields without @SerializedName use their own names as JSON keys;
 * only isPurchase is mapped from a different key. writeToParcel and the protected Parcel
 * constructor form a pair: they must handle the same fields in the same order with the same types.
 * The platform reaches that constructor through CREATOR.
 */
package com.evneren.gugu.data.model.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SelectArt implements Parcelable {
    /**
     * obj_type : 3
     * obj_type_name : string
     * obj_id : string
     * obj_img : string
     * obj_title : string
     * obj_owner : string
     * obj_created : string
     * obj_content_num : 0
     * obj_likes : 0
     */

    public int obj_type;
    public String obj_type_name;
    public String obj_id;
    public String obj_img;
    public String obj_title;
    public String obj_owner;
    public String obj_created;
    public int disable;
    /**
     * A long, so it is written with writeLong and must be read back with readLong; a readInt here
     * would shift every later field.
     */
    public long obj_content_num;
    public int obj_likes;
    @SerializedName("is_purchase")
    public int isPurchase;


    /**
     * 漫画
     */
    public static final int TYPE_COMIC = 3;
    /**
     * 独立剧
     */
    public static final int TYPE_DRAMA = 13;
    /**
     * 新电影
     */
    public static final int TYPE_MOVIE = 21;

    /**
     * No-argument constructor, which Gson uses to build instances before filling fields.
     */
    public SelectArt() {
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.obj_type);
        dest.writeString(this.obj_type_name);
        dest.writeString(this.obj_id);
        dest.writeString(this.obj_img);
        dest.writeString(this.obj_title);
        dest.writeString(this.obj_owner);
        dest.writeString(this.obj_created);
        dest.writeInt(this.disable);
        dest.writeLong(this.obj_content_num);
        dest.writeInt(this.obj_likes);
        dest.writeInt(this.isPurchase);
    }

    protected SelectArt(Parcel in) {
        this.obj_type = in.readInt();
        this.obj_type_name = in.readString();
        this.obj_id = in.readString();
        this.obj_img = in.readString();
        this.obj_title = in.readString();
        this.obj_owner = in.readString();
        this.obj_created = in.readString();
        this.disable = in.readInt();
        this.obj_content_num = in.readLong();
        this.obj_likes = in.readInt();
        this.isPurchase = in.readInt();
    }

    public static final Parcelable.Creator<SelectArt> CREATOR = new Parcelable.Creator<SelectArt>() {
        @Override
        public SelectArt createFromParcel(Parcel source) {
            return new SelectArt(source);
        }

        @Override
        public SelectArt[] newArray(int size) {
            return new SelectArt[size];
        }
    };
}
