/*
 * Carries the details of a test post: its test type, a list of options, and the type-specific
 * payload, which is either an answer object or a list of random-result entries. Gson builds it
 * from JSON. Like the other post parts it is Parcelable and Serializable, so it can travel inside
 * a parcelled or cloned post.
 */
package com.evneren.gugu.data.model.square;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 测试贴的详细信息
 */
public class PostTestInfo implements Parcelable, Serializable {
    private static final long serialVersionUID = 3390457790061179348L;
    /**
     * 1-结果测试
     * 2-随机结果测试
     * 3-答案测试
     */
    @SerializedName("type")
    public int type;

    /**
     * Options go into the Parcel through writeList, so each element is stored with writeValue and
     * rebuilt with the TestOption class loader.
     */
    @SerializedName("option")
    public List<PostAnswerTestInfo.TestOption> options;

    /**
     * 答案测试中的answer_obj
     */
    @SerializedName("answer_obj")
    public PostAnswerTestInfo answerTestInfo;

    /**
     * 随机测试中的RandObj
     */
    @SerializedName("rand_obj")
    public List<PostRandomTestInfo> randomTestInfo;

    public PostTestInfo() {
    }

    /**
     * Reads type, answerTestInfo, randomTestInfo and options in the same order writeToParcel writes them.
     */
    protected PostTestInfo(Parcel in) {
        type = in.readInt();
        answerTestInfo = in.readParcelable(PostAnswerTestInfo.class.getClassLoader());
        // writeTypedList writes a null list as length -1, and createTypedArrayList turns that back
        // into null, so an absent random list stays null.
        randomTestInfo = in.createTypedArrayList(PostRandomTestInfo.CREATOR);
        options = in.readArrayList(PostAnswerTestInfo.TestOption.class.getClassLoader());
    }

    public static final Creator<PostTestInfo> CREATOR = new Creator<PostTestInfo>() {
        @Override
        public PostTestInfo createFromParcel(Parcel in) {
            return new PostTestInfo(in);
        }

        @Override
        public PostTestInfo[] newArray(int size) {
            return new PostTestInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(type);
        parcel.writeParcelable(answerTestInfo, i);
        parcel.writeTypedList(randomTestInfo);
        // A null list is written as length -1 and read back as null by readArrayList.
        parcel.writeList(options);
    }
}
