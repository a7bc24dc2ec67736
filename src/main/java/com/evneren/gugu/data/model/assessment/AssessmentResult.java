/*
 * Assessment result parsed by Gson from question_info and user_info and passed between components
 * as a Parcelable. Two nested Parcelable classes hold the numbers: Question holds a count and a
 * fame value, and User holds a to_be_editor flag and a fame value. The outer class writes each
 * nested object with writeParcelable, so reading back needs each nested class loader. Each class's
 * reader must follow its own writer's field order.
 */
package com.evneren.gugu.data.model.assessment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AssessmentResult implements Parcelable {
    @SerializedName("question_info")
    public Question question;
    @SerializedName("user_info")
    public User user;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name ahead of the fields. A null field is written as a
        // null marker and read back as null.
        dest.writeParcelable(this.question, flags);
        dest.writeParcelable(this.user, flags);
    }

    public AssessmentResult() {
    }

    protected AssessmentResult(Parcel in) {
        // Reads question first and then user, matching writeToParcel. The class loader lets the
        // platform locate each nested CREATOR.
        this.question = in.readParcelable(Question.class.getClassLoader());
        this.user = in.readParcelable(User.class.getClassLoader());
    }

    public static final Parcelable.Creator<AssessmentResult> CREATOR = new Parcelable.Creator<AssessmentResult>() {
        @Override
        public AssessmentResult createFromParcel(Parcel source) {
            return new AssessmentResult(source);
        }

        @Override
        public AssessmentResult[] newArray(int size) {
            return new AssessmentResult[size];
        }
    };

    /**
     * Inside AssessmentResult the name Question resolves to this nested class, not to the
     * top-level Question model in the same package.
     */
    public static class Question implements Parcelable {
        @SerializedName("num")
        public int num;
        @SerializedName("fame_value")
        public int value;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // num is written before value, and the Parcel constructor reads them in that same
            // order.
            dest.writeInt(this.num);
            dest.writeInt(this.value);
        }

        public Question() {
        }

        protected Question(Parcel in) {
            this.num = in.readInt();
            this.value = in.readInt();
        }

        public static final Parcelable.Creator<Question> CREATOR = new Parcelable.Creator<Question>() {
            @Override
            public Question createFromParcel(Parcel source) {
                return new Question(source);
            }

            @Override
            public Question[] newArray(int size) {
                return new Question[size];
            }
        };
    }

    public static class User implements Parcelable {
        /**
         * The flag is kept as a raw int, with no boolean accessor, so callers compare the number
         * themselves.
         */
        @SerializedName("to_be_editor")
        public int beEditorInt;
        @SerializedName("fame_value")
        public int value;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // beEditorInt is written before value, mirroring the read order in the Parcel
            // constructor.
            dest.writeInt(this.beEditorInt);
            dest.writeInt(this.value);
        }

        public User() {
        }

        protected User(Parcel in) {
            this.beEditorInt = in.readInt();
            this.value = in.readInt();
        }

        public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
            @Override
            public User createFromParcel(Parcel source) {
                return new User(source);
            }

            @Override
            public User[] newArray(int size) {
                return new User[size];
            }
        };
    }
}
