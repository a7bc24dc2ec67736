/*
 * Describes one task in a gift-letter activity: titles, a letter image, completed, missing and
 * total counts, a finished flag and the remaining reward, all read from JSON. It also has a gift
 * type field with no server key. It is Serializable so that GiftActivityData can write its task
 * list with writeList.
 */
package com.evneren.gugu.data.model.live;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftTaskData implements Serializable {

    @SerializedName("title")
    private String mTitle;              // 主标题
    @SerializedName("subtitle")
    private String mSubtitle;           // 副标题
    @SerializedName("image")
    private String mImage;              // 字母图片url
    @SerializedName("completed")
    private int mCompletedNum;          // 已完成数量
    /**
     * The completed, missing and total counts are stored independently; no method here computes
     * one from the others, so each must be set on its own.
     */
    @SerializedName("patch_num")
    private int mPatchNum;              // 需补齐数量
    @SerializedName("total")
    private int mTotal;                 // 总数量
    @SerializedName("is_finished")
    private int mFinished;              // 是否完成
    @SerializedName("remainder_reward")
    private int mRemainReward;          // 剩余奖励
    private int mGiftType;              // 礼物类型(single:1, other:2)

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public void setSubtitle(String subtitle) {
        this.mSubtitle = subtitle;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        this.mImage = image;
    }

    public int getCompletedNum() {
        return mCompletedNum;
    }

    public void setCompletedNum(int completedNum) {
        this.mCompletedNum = completedNum;
    }

    public int getPatchNum() {
        return mPatchNum;
    }

    public void setPatchNum(int patchNum) {
        this.mPatchNum = patchNum;
    }

    public int getTotal() {
        return mTotal;
    }

    public void setTotal(int total) {
        this.mTotal = total;
    }

    public int getFinished() {
        return mFinished;
    }

    public void setFinished(int finished) {
        this.mFinished = finished;
    }

    public int getRemainReward() {
        return mRemainReward;
    }

    public void setRemainReward(int remainReward) {
        this.mRemainReward = remainReward;
    }

    public int getGiftType() {
        return mGiftType;
    }

    public void setGiftType(int giftType) {
        this.mGiftType = giftType;
    }
}
