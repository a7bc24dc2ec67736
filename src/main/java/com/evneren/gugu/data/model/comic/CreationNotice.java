/*
 * Parcelable notice model: an unread message count, a gain status, an optional coins-and-gems
 * Reward, a total reward number and a tab number read from tab_type. Gson fills most fields by
 * their snake_case names, since they carry no @SerializedName; only jumpTab is renamed.
 * writeToParcel and the protected Parcel constructor must handle the five values in the same
 * order, and Android rebuilds instances through CREATOR.
 */
package com.evneren.gugu.data.model.comic;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CreationNotice implements Parcelable {
    /**
     * The Parcelable contract needs a public static field named exactly CREATOR; it forwards to
     * the protected Parcel constructor and sizes arrays for the framework.
     */
    public static final Creator<CreationNotice> CREATOR = new Creator<CreationNotice>() {
        public CreationNotice createFromParcel(Parcel source) {
            return new CreationNotice(source);
        }

        public CreationNotice[] newArray(int size) {
            return new CreationNotice[size];
        }
    };
    private int gain_status;
    private Reward reward;
    /**
     * The JSON key tab_type is stored as jumpTab.
     */
    @SerializedName("tab_type")
    private int jumpTab;
    private int message_unread_num;
    private int total_reward_num;

    public static class Reward implements Parcelable {
        public static final Creator<Reward> CREATOR = new Creator<Reward>() {
            public Reward createFromParcel(Parcel source) {
                return new Reward(source);
            }

            public Reward[] newArray(int size) {
                return new Reward[size];
            }
        };
        private int coins;
        private int gems;

        public int getCoins() {
            return this.coins;
        }

        public void setCoins(int coins) {
            this.coins = coins;
        }

        public int getGems() {
            return this.gems;
        }

        public void setGems(int gems) {
            this.gems = gems;
        }

        public int describeContents() {
            return 0;
        }

        /**
         * Writes coins then gems; the Parcel constructor reads them back in that same order, so
         * swapping one side alone would silently swap the two values.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.coins);
            dest.writeInt(this.gems);
        }

        public Reward() {
        }

        protected Reward(Parcel in) {
            this.coins = in.readInt();
            this.gems = in.readInt();
        }
    }

    public int getJumpTab() {
        return this.jumpTab;
    }

    public void setJumpTab(int jumpTab) {
        this.jumpTab = jumpTab;
    }

    public int getMessage_unread_num() {
        return this.message_unread_num;
    }

    public void setMessage_unread_num(int message_unread_num) {
        this.message_unread_num = message_unread_num;
    }

    public int getGain_status() {
        return this.gain_status;
    }

    public void setGain_status(int gain_status) {
        this.gain_status = gain_status;
    }

    public Reward getReward() {
        return this.reward;
    }

    public void setReward(Reward reward) {
        this.reward = reward;
    }

    public int getTotal_reward_num() {
        return this.total_reward_num;
    }

    public void setTotal_reward_num(int total_reward_num) {
        this.total_reward_num = total_reward_num;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.message_unread_num);
        dest.writeInt(this.gain_status);
        // writeParcelable records the class name before the content and writes a null marker for a
        // null reward, which the reading side turns back into null.
        dest.writeParcelable(this.reward, flags);
        dest.writeInt(this.total_reward_num);
        dest.writeInt(this.jumpTab);
    }

    public CreationNotice() {
    }

    /**
     * Reads must follow writeToParcel exactly: unread count, status, reward, total, tab. A new
     * field has to go in the same position on both sides.
     */
    protected CreationNotice(Parcel in) {
        this.message_unread_num = in.readInt();
        this.gain_status = in.readInt();
        // Reward's class loader is passed so the framework can resolve the class name written by
        // writeParcelable.
        this.reward = (Reward) in.readParcelable(Reward.class.getClassLoader());
        this.total_reward_num = in.readInt();
        this.jumpTab = in.readInt();
    }
}
