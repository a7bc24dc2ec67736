/*
 * Holds a post's vote state: the current user's choice, an optional deadline, the total vote count
 * and the per-option counts. Gson fills it from JSON, and it is Parcelable so it can be passed
 * inside a post. Its two nested types are parcelled differently: UserVoteDetail as a nested
 * Parcelable and VoteOption as a typed list. The user's choice links to the options by id, because
 * voteId lists comma-separated ids that match VoteOption.id.
 */
package com.evneren.gugu.data.model.square;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PostVoteInfo implements Parcelable,Serializable {
    private static final long serialVersionUID = -4954211126361188484L;

    /**
     * 当前用户的选项信息
     */
    @SerializedName("info")
    public UserVoteDetail voteDetail;

    /**
     * 是否有截止时间：0 无，1 有
     */
    @SerializedName("has_dead")
    public int hasDead;

    /**
     * Kept as the raw string from JSON; this class does not parse it.
     */
    @SerializedName("dead_time")
    public String deadTime;

    /**
     * 总票数
     */
    @SerializedName("vote_total")
    public long voteTotal;

    /**
     * 投票选项
     */
    @SerializedName("detail")
    public List<VoteOption> options;

    public PostVoteInfo() {
    }

    /**
     * Reads voteDetail, hasDead, deadTime, voteTotal and options in the order writeToParcel writes
     * them. A null voteDetail or a null options list comes back as null.
     */
    protected PostVoteInfo(Parcel in) {
        voteDetail = in.readParcelable(UserVoteDetail.class.getClassLoader());
        hasDead = in.readInt();
        deadTime = in.readString();
        // readLong pairs with writeLong, so totals beyond the int range survive the round trip.
        voteTotal = in.readLong();
        options = in.createTypedArrayList(VoteOption.CREATOR);
    }

    public static final Creator<PostVoteInfo> CREATOR = new Creator<PostVoteInfo>() {
        @Override
        public PostVoteInfo createFromParcel(Parcel in) {
            return new PostVoteInfo(in);
        }

        @Override
        public PostVoteInfo[] newArray(int size) {
            return new PostVoteInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(voteDetail, flags);
        dest.writeInt(hasDead);
        dest.writeString(deadTime);
        dest.writeLong(voteTotal);
        dest.writeTypedList(options);
    }

    /**
     * Nested Parcelable for the current user's own vote, parcelled as hasVote and then voteId.
     */
    public static class UserVoteDetail implements Parcelable,Serializable{
        /**
         * 是否有投票：0 无，1 有
         */
        @SerializedName("has_vote")
        public int hasVote;

        /**
         * 投票选项ID，逗号分隔，和Detail中的option_id信息匹配
         */
        @SerializedName("vote_id")
        public String voteId;

        public UserVoteDetail() {
        }

        protected UserVoteDetail(Parcel in) {
            hasVote = in.readInt();
            voteId = in.readString();
        }

        public static final Creator<UserVoteDetail> CREATOR = new Creator<UserVoteDetail>() {
            @Override
            public UserVoteDetail createFromParcel(Parcel in) {
                return new UserVoteDetail(in);
            }

            @Override
            public UserVoteDetail[] newArray(int size) {
                return new UserVoteDetail[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(hasVote);
            parcel.writeString(voteId);
        }
    }

    /**
     * One choice in the vote, parcelled as name, id and count only.
     */
    public static class VoteOption implements Parcelable,Serializable{
        /**
         * 选项名称
         */
        @SerializedName("option_name")
        public String name;

        @SerializedName("option_id")
        public String id;

        /**
         * 投票数目
         */
        @SerializedName("vote_num")
        public long count;

        /**
         * view显示时使用，不属于json字段
         */
        public boolean isSelected;
        /**
         * view显示时使用，不属于json字段
         */
        public long totalCount;

        public VoteOption() {
        }

        /**
         * Rebuilds only name, id and count. After unparcelling, isSelected is false and totalCount
         * is 0, so both must be set again before display.
         */
        protected VoteOption(Parcel in) {
            name = in.readString();
            id = in.readString();
            count = in.readLong();
        }

        public static final Creator<VoteOption> CREATOR = new Creator<VoteOption>() {
            @Override
            public VoteOption createFromParcel(Parcel in) {
                return new VoteOption(in);
            }

            @Override
            public VoteOption[] newArray(int size) {
                return new VoteOption[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(name);
            parcel.writeString(id);
            parcel.writeLong(count);
        }
    }
}
