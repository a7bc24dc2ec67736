/*
 * Models one gift-letter activity: titles, gift id and image, progress counters, flags for
 * composing, keeping and giving a letter, rule text, a deadline, and lists of rewards and tasks.
 * Gson fills the private fields from the keys in their annotations, and the getters and setters
 * expose them. It also implements Parcelable, so it can be passed in Android intents or bundles.
 * The Parcel constructor must read fields in exactly the order writeToParcel writes them.
 * getDeadline scales the stored value, while the setter and the parcel code keep it raw.
 */
package com.evneren.gugu.data.model.live;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GiftActivityData implements Parcelable {

    /**
     * These two values are the ones expected in mGiftType; GiftTaskData's own gift type comment
     * uses the same 1 and 2.
     */
    public static final int GIFT_TYPE_SINGLE = 1;// 单字母礼物
    public static final int GIFT_TYPE_MULTI = 2;// 多字母礼物

    @SerializedName("active_title")
    private String mActivityTitle;          // 礼物字母活动名
    @SerializedName("gift_id")
    private String mGiftId;                 // 礼物id
    @SerializedName("title")
    private String mGiftTitle;              // 礼物标题
    @SerializedName("image")
    private String mGiftImage;              // 礼物图片
    @SerializedName("gift_type")
    private int mGiftType;                  // 礼物类型
    @SerializedName("is_finished")
    private int mFinished;                  // 是否完成
    @SerializedName("gift_total")
    private int mGiftNum;                   // 礼物数量
    @SerializedName("heat_num")
    private int mHeatValue;                 // 热度增加值
    @SerializedName("gain_gifts")
    private int mGainNum;                   // 用户当期已获得的礼物字母数量
    @SerializedName("can_compose")
    private int mCanCompose;                // 字母是否可合成(1:可合成, 0:不可合成)
    @SerializedName("is_keeped")
    private int mKeep;                      // 字母是否已被保留(1:已保留, 0:未保留)
    @SerializedName("is_given")
    private int mGiven;                     // 字母是否已赠送(1:已赠送, 0:未赠送)
    @SerializedName("rule_description")
    private String mRuleDescription;        // 规则描述
    @SerializedName("deadline")
    private long mDeadline;                 // 活动结束时间

    /**
     * Gson leaves this list null when reward_list is absent, so users of getRewardList must handle
     * null.
     */
    @SerializedName("reward_list")
    private List<GiftRewardData> mRewardList;             // 活动奖励列表信息
    /**
     * As with the reward list, this stays null when task_list is missing from the reply.
     */
    @SerializedName("task_list")
    private List<GiftTaskData> mTaskList;                 // 任务列表

    /**
     * No-arg constructor for building an instance in code; Gson can also create instances through
     * it.
     */
    public GiftActivityData() {
    }

    /**
     * Rebuilds an instance from a Parcel filled by writeToParcel. A Parcel holds no field names,
     * so each read must match the type and position of its write; one misplaced read shifts every
     * later field.
     */
    protected GiftActivityData(Parcel in) {
        mActivityTitle = in.readString();
        mGiftId = in.readString();
        mGiftTitle = in.readString();
        mGiftImage = in.readString();
        mGiftType = in.readInt();
        mFinished = in.readInt();
        mGiftNum = in.readInt();
        mHeatValue = in.readInt();
        mGainNum = in.readInt();
        mCanCompose = in.readInt();
        mKeep = in.readInt();
        mGiven = in.readInt();
        mRuleDescription = in.readString();
        // Reads the raw deadline that writeToParcel stored, not the scaled value that getDeadline
        // returns.
        mDeadline = in.readLong();
        // writeList sends these Serializable elements as serialized objects, so the element class
        // loader is needed to read them back; a list written as null comes back as null.
        mRewardList = in.readArrayList(GiftRewardData.class.getClassLoader());
        mTaskList = in.readArrayList(GiftTaskData.class.getClassLoader());
    }

    /**
     * Writes fields in the fixed order that the Parcel constructor reads them; a new field needs a
     * write here and a read there at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mActivityTitle);
        dest.writeString(mGiftId);
        dest.writeString(mGiftTitle);
        dest.writeString(mGiftImage);
        dest.writeInt(mGiftType);
        dest.writeInt(mFinished);
        dest.writeInt(mGiftNum);
        dest.writeInt(mHeatValue);
        dest.writeInt(mGainNum);
        dest.writeInt(mCanCompose);
        dest.writeInt(mKeep);
        dest.writeInt(mGiven);
        dest.writeString(mRuleDescription);
        // Writes mDeadline directly, so a trip through a Parcel does not multiply it by 1000 a
        // second time.
        dest.writeLong(mDeadline);
        dest.writeList(mRewardList);
        dest.writeList(mTaskList);
    }

    public String getActivityTitle() {
        return mActivityTitle;
    }

    public void setActivityTitle(String activityTitle) {
        this.mActivityTitle = activityTitle;
    }

    public String getGiftId() {
        return mGiftId;
    }

    public void setGiftId(String giftId) {
        this.mGiftId = giftId;
    }

    public String getGiftTitle() {
        return mGiftTitle;
    }

    public void setGiftTitle(String giftTitle) {
        this.mGiftTitle = giftTitle;
    }

    public String getGiftImage() {
        return mGiftImage;
    }

    public void setGiftImage(String giftImage) {
        this.mGiftImage = giftImage;
    }

    public int getGiftType() {
        return mGiftType;
    }

    public void setGiftType(int giftType) {
        this.mGiftType = giftType;
    }

    public int getFinished() {
        return mFinished;
    }

    public void setFinished(int finished) {
        this.mFinished = finished;
    }

    public int getGiftNum() {
        return mGiftNum;
    }

    public void setGiftNum(int giftNum) {
        this.mGiftNum = giftNum;
    }

    public int getHeatValue() {
        return mHeatValue;
    }

    public void setHeatValue(int heatValue) {
        this.mHeatValue = heatValue;
    }

    public int getGainNum() {
        return mGainNum;
    }

    public void setGainNum(int gainNum) {
        this.mGainNum = gainNum;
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

    public int getGiven() {
        return mGiven;
    }

    public void setGiven(int given) {
        this.mGiven = given;
    }

    public String getRuleDescription() {
        return mRuleDescription;
    }

    public void setRuleDescription(String ruleDescription) {
        this.mRuleDescription = ruleDescription;
    }

    /**
     * A positive stored value is multiplied by 1000 (1500 becomes 1500000), and zero or a negative
     * value passes through unchanged, so a missing deadline still reads as 0. The multiplication
     * is done in long.
     */
    public long getDeadline() {
        return mDeadline > 0 ? mDeadline * 1000 : mDeadline;
    }

    /**
     * Takes the raw value; getDeadline scales it, so setting 2 and then calling getDeadline
     * returns 2000.
     */
    public void setDeadline(long deadline) {
        this.mDeadline = deadline;
    }

    public List<GiftRewardData> getRewardList() {
        return mRewardList;
    }

    public void setRewardList(List<GiftRewardData> rewardList) {
        this.mRewardList = rewardList;
    }

    public List<GiftTaskData> getTaskList() {
        return mTaskList;
    }

    public void setTaskList(List<GiftTaskData> taskList) {
        this.mTaskList = taskList;
    }

    /**
     * Returns 0 because the parceled fields contain no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android reads this static field to rebuild instances: createFromParcel calls the Parcel
     * constructor, and newArray allocates typed arrays for parceled arrays.
     */
    public static final Creator<GiftActivityData> CREATOR = new Creator<GiftActivityData>() {
        @Override
        public GiftActivityData createFromParcel(Parcel in) {
            return new GiftActivityData(in);
        }

        @Override
        public GiftActivityData[] newArray(int size) {
            return new GiftActivityData[size];
        }
    };
}
