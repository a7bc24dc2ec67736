/*
 * Holds one answer choice parsed by Gson from keys such as answer_id and is_correct, and carries
 * it between Android components as a Parcelable. The Parcel constructor reads the four fields back
 * in the same order that writeToParcel writes them.
 */
package com.evneren.gugu.data.model.assessment;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class Answer implements Parcelable {
    @SerializedName("answer_id")
    public String id;
    @SerializedName("serial")
    public String no;
    @SerializedName("content")
    public String content;
    @SerializedName("is_correct")
    public int isCorrectInt;


    /**
     * Correctness arrives as an int, and only the value 1 counts as correct, so 0, 2 or any other
     * number gives false.
     */
    public boolean isCorrect() {
        return isCorrectInt == 1;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Answer) {
            // Two answers are equal when their id, serial and correctness flag match; content is
            // not compared. TextUtils.equals treats two null strings as equal.
            return TextUtils.equals(id, ((Answer) obj).id) && TextUtils.equals(no, ((Answer) obj).no)
                    && isCorrectInt == ((Answer) obj).isCorrectInt;
        }
        return super.equals(obj);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor below must read fields in exactly this order (id, no, content,
        // isCorrectInt), or values land in the wrong fields.
        dest.writeString(this.id);
        dest.writeString(this.no);
        dest.writeString(this.content);
        dest.writeInt(this.isCorrectInt);
    }

    public Answer() {
    }

    protected Answer(Parcel in) {
        this.id = in.readString();
        this.no = in.readString();
        this.content = in.readString();
        this.isCorrectInt = in.readInt();
    }

    public static final Creator<Answer> CREATOR = new Creator<Answer>() {
        @Override
        public Answer createFromParcel(Parcel source) {
            return new Answer(source);
        }

        @Override
        public Answer[] newArray(int size) {
            return new Answer[size];
        }
    };
}
