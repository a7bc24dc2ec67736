/*
 * Describes one activity reward item. Its title, image and finished flag come from JSON, and three
 * more fields have no server key: a gift-or-accessory tag and the letter's compose and keep
 * states. It is Serializable so that GiftActivityData can carry it in its parceled reward list.
 */
package com.evneren.gugu.data.model.live;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftRewardData implements Serializable {

    @SerializedName("title")
    private String mTitle;
    @SerializedName("image")
    private String mImage;
    @SerializedName("is_finished")
    private int mFinished;
    private boolean mGiftReward;    // tag 为true表示是礼物奖励，否则为配饰奖励
    private int mCanCompose;        // 此变量标记礼物奖励字母的状态，用来控制保留操作的显示
    private int mKeep;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        this.mImage = image;
    }

    public int getFinished() {
        return mFinished;
    }

    public void setFinished(int finished) {
        this.mFinished = finished;
    }

    public boolean isGiftReward() {
        return mGiftReward;
    }

    public void setGiftReward(boolean giftReward) {
        this.mGiftReward = giftReward;
    }

    public int getCanCompose() {
        return mCanCompose;
    }

    public void setCanCompose(int canCompose) {
        this.mCanCompose = canCompose;
    }

    public int getKeep() {
        return mKeep;
    }

    public void setKeep(int keep) {
        this.mKeep = keep;
    }
}
