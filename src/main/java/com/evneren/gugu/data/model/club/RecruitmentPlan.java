/*
 * Work entry attached to a recruitment. Gson fills it, and it can also travel as a Parcelable, as
 * ClubRecruitInfo does. Accessors rename fields: getImg and getTitle read title_image and name.
 * The parcel constructor and writeToParcel must keep the same six-field order.
 */
package com.evneren.gugu.data.model.club;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class RecruitmentPlan implements Parcelable, Serializable {
    /**
     * 未参与
     */
    public static final int STATUS_NORMAL = 1;
    /**
     * 参与
     */
    public static final int STATUS_CONTRIBUTE = 2;
    /**
     * 推荐的
     */
    public static final int STATUS_RECOMMEND = 3;

    private int work_id;
    private String title_image;
    private String name;
    private String desc;
    private boolean isRefresh;
    /**
     * Holds one of the STATUS_ codes 1 to 3.
     */
    private int work_status;

    public int getWork_status() {
        return work_status;
    }

    public void setWork_status(int work_status) {
        this.work_status = work_status;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public int getWork_id() {
        return work_id;
    }

    public void setWork_id(int work_id) {
        this.work_id = work_id;
    }

    /**
     * Alias accessor for title_image.
     */
    public String getImg() {
        return title_image;
    }

    public void setImg(String title_image) {
        this.title_image = title_image;
    }

    /**
     * Returns name, so callers see it as a title.
     */
    public String getTitle() {
        return name;
    }

    public void setTitle(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // isRefresh goes first, unlike the field declaration order. The protected constructor
        // reads in exactly this order, so both must change together.
        dest.writeByte(this.isRefresh ? (byte) 1 : (byte) 0);
        dest.writeInt(this.work_id);
        dest.writeString(this.title_image);
        dest.writeString(this.name);
        dest.writeString(this.desc);
        dest.writeInt(this.work_status);
    }

    public RecruitmentPlan() {
    }

    /**
     * Mirrors writeToParcel: a byte flag, then id, image, name, desc and status. Any mismatch
     * shifts every later read.
     */
    protected RecruitmentPlan(Parcel in) {
        this.isRefresh = in.readByte() != 0;
        this.work_id = in.readInt();
        this.title_image = in.readString();
        this.name = in.readString();
        this.desc = in.readString();
        this.work_status = in.readInt();
    }

    /**
     * Android uses this static CREATOR when it rebuilds the object, for example inside
     * ClubRecruitInfo's readParcelable call.
     */
    public static final Parcelable.Creator<RecruitmentPlan> CREATOR = new Parcelable.Creator<RecruitmentPlan>() {
        @Override
        public RecruitmentPlan createFromParcel(Parcel source) {
            return new RecruitmentPlan(source);
        }

        @Override
        public RecruitmentPlan[] newArray(int size) {
            return new RecruitmentPlan[size];
        }
    };
}
