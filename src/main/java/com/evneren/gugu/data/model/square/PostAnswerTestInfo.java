/*
 * Gson maps a test into this class: a type code plus a list of details. Each detail pairs an
 * option with an answer, and each of those holds text and an ImgObj. Every level is both
 * Parcelable and Serializable. Parceling nests: the list is written as a typed list, each detail
 * writes its option then its answer, and each of those writes its text then its image, with reads
 * mirroring that order at every level.
 */
package com.evneren.gugu.data.model.square;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.evneren.gugu.data.model.subscribed.ImgObj;

import java.io.Serializable;
import java.util.List;

public class PostAnswerTestInfo implements Parcelable, Serializable {
    /**
     * These constants name values of type; nothing in this class checks type against them.
     */
    public static final int TYPE_TW = 1;
    public static final int TYPE_TT = 2;
    public static final int TYPE_WW = 3;
    public static final int TYPE_WT = 4;
    private static final long serialVersionUID = -1163263975239686921L;

    @SerializedName("type")public int type;
    /**
     * Gson fills the list from the "data" key; a missing key leaves it null.
     */
    @SerializedName("data")public List<TestDetail> testList;

    public static class TestDetail implements Parcelable,Serializable{
        private static final long serialVersionUID = -6815956301111899563L;
        /**
         * A no-arg constructor is needed for Gson because the Parcel constructor removes the
         * implicit one.
         */
        public TestDetail() {}
        @SerializedName("option") public TestOption option;
        @SerializedName("answer") public TestAnswer answer;

        protected TestDetail(Parcel in) {
            // Each nested type's class loader is passed so Parcel can find its CREATOR; a null
            // written by writeParcelable comes back as null.
            option = in.readParcelable(TestOption.class.getClassLoader());
            answer = in.readParcelable(TestAnswer.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order, option then answer, must match the reads in the Parcel constructor.
            dest.writeParcelable(option, flags);
            dest.writeParcelable(answer, flags);
        }

        @Override public int describeContents() {
            return 0;
        }

        public static final Creator<TestDetail> CREATOR = new Creator<TestDetail>() {
            @Override
            public TestDetail createFromParcel(Parcel in) {
                return new TestDetail(in);
            }

            @Override
            public TestDetail[] newArray(int size) {
                return new TestDetail[size];
            }
        };
    }
    
    public static class TestOption implements Parcelable,Serializable{
        private static final long     serialVersionUID = -207724307930500463L;
        @SerializedName("text")public String textOption;
        @SerializedName("image_obj")
        public ImgObj imageOption;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.textOption);
            // ImgObj must be Parcelable for this call. Java serialization of a TestOption also
            // needs ImgObj to be Serializable whenever imageOption is set.
            dest.writeParcelable(this.imageOption, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Gson needs this public no-arg constructor alongside the Parcel one.
         */
        public TestOption() {}

        protected TestOption(Parcel in) {
            this.textOption = in.readString();
            // The text is read before the image, mirroring writeToParcel.
            this.imageOption = in.readParcelable(ImgObj.class.getClassLoader());
        }

        public static final Creator<TestOption> CREATOR = new Creator<TestOption>() {
            @Override
            public TestOption createFromParcel(Parcel source) {
                return new TestOption(source);
            }

            @Override
            public TestOption[] newArray(int size) {
                return new TestOption[size];
            }
        };
    }

    public static class TestAnswer implements Parcelable,Serializable{
        private static final long serialVersionUID = 7038880460701750173L;
        @SerializedName("text")public String textAnswer;
        @SerializedName("image_obj") public ImgObj imageAnswer;

        public TestAnswer() {}

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(textAnswer);
            // Same layout as TestOption: text then image, and the Parcel constructor below reads
            // them back in that order.
            dest.writeParcelable(imageAnswer, flags);
        }

        @Override public int describeContents() {
            return 0;
        }

        protected TestAnswer(Parcel in) {
            textAnswer = in.readString();
            imageAnswer = in.readParcelable(ImgObj.class.getClassLoader());
        }

        public static final Creator<TestAnswer> CREATOR = new Creator<TestAnswer>() {
            @Override
            public TestAnswer createFromParcel(Parcel in) {
                return new TestAnswer(in);
            }

            @Override
            public TestAnswer[] newArray(int size) {
                return new TestAnswer[size];
            }
        };
    }

    public PostAnswerTestInfo() {}

    @Override public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        // writeTypedList stores the size and then each element without its class name. A null list
        // is written as -1 and read back as null.
        dest.writeTypedList(testList);
    }

    protected PostAnswerTestInfo(Parcel in) {
        type = in.readInt();
        // Because class names are not stored, TestDetail.CREATOR must be passed explicitly to
        // rebuild the elements.
        testList = in.createTypedArrayList(TestDetail.CREATOR);
    }

    public static final Creator<PostAnswerTestInfo> CREATOR = new Creator<PostAnswerTestInfo>() {
        @Override public PostAnswerTestInfo createFromParcel(Parcel in) {
            return new PostAnswerTestInfo(in);
        }

        @Override public PostAnswerTestInfo[] newArray(int size) {
            return new PostAnswerTestInfo[size];
        }
    };
}
