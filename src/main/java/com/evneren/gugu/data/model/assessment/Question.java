/*
 * Quiz question parsed by Gson, with a title, fame value, an npc message, images and answer
 * choices. It is Parcelable, so the whole question, answers included, can be passed between
 * components.
 */
package com.evneren.gugu.data.model.assessment;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Question implements Parcelable {
    @SerializedName("question_id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("fame_value")
    public int prestigeValue;
    @SerializedName("title_npc")
    public String npcMessage;
    @SerializedName("img_list")
    public List<QuestionImage> images;
    @SerializedName("answer_list")
    public List<Answer> answers;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        // The write order (id, title, images, prestigeValue, npcMessage, answers) differs from the
        // declaration order. The Parcel constructor must mirror it exactly, or ints and strings
        // are read from the wrong positions.
        dest.writeTypedList(this.images);
        dest.writeInt(this.prestigeValue);
        dest.writeString(this.npcMessage);
        // writeTypedList writes the list length and then each Answer through its own
        // writeToParcel. A null list is written as length -1.
        dest.writeTypedList(this.answers);
    }

    public Question() {
    }

    protected Question(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        // createTypedArrayList rebuilds each element through the given CREATOR and returns null
        // when -1 was written, so a null images or answers list comes back as null.
        this.images = in.createTypedArrayList(QuestionImage.CREATOR);
        this.prestigeValue = in.readInt();
        this.npcMessage = in.readString();
        this.answers = in.createTypedArrayList(Answer.CREATOR);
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
