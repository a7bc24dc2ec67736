/*
 * Gson maps a photo template entry from JSON into this model: ids, title, cover image, layout
 * JSON, size, author and pricing. The same object can also be passed between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor must walk the fields in the same order,
 * and the nested AuthorInfo is written and read through its own Parcelable methods.
 */
package com.evneren.gugu.data.model.zone;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PhotoTemplate implements Parcelable {

    @SerializedName("template_id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("category_id")
    public String categoryId;
    @SerializedName("title_img")
    public String titleImg;
    /**
     * The template's own data stays an unparsed JSON string here, and whoever uses the template
     * has to parse it.
     */
    @SerializedName("json_data")
    public String jsonData;
    @SerializedName("height")
    public int height;
    @SerializedName("width")
    public int width;
    @SerializedName("author_info")
    public AuthorInfo authorInfo;
    /**
     * Kept as the raw integer from JSON, and parceled last rather than in declaration order.
     */
    @SerializedName("is_buy")
    public int hasBuy;
    @SerializedName("price_type")
    public int priceType;
    @SerializedName("price")
    public int price;

    /**
     * This field is neither mapped from JSON nor written to the Parcel, so an unparceled copy
     * always has it as false.
     */
    public boolean isShow;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is priceType, price, hasBuy, which differs from the declaration order.
     * Any new field must go into both this method and the Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.categoryId);
        dest.writeString(this.titleImg);
        dest.writeString(this.jsonData);
        dest.writeInt(this.height);
        dest.writeInt(this.width);
        // writeParcelable also handles a null authorInfo, and readParcelable then returns null, so
        // a template without an author survives the round trip.
        dest.writeParcelable(this.authorInfo, flags);
        dest.writeInt(this.priceType);
        dest.writeInt(this.price);
        dest.writeInt(this.hasBuy);
    }

    public PhotoTemplate() {
    }

    protected PhotoTemplate(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.categoryId = in.readString();
        this.titleImg = in.readString();
        this.jsonData = in.readString();
        this.height = in.readInt();
        this.width = in.readInt();
        // Passing AuthorInfo's class loader lets the Parcel find the nested class when it rebuilds
        // the author.
        this.authorInfo = in.readParcelable(AuthorInfo.class.getClassLoader());
        this.priceType = in.readInt();
        this.price = in.readInt();
        this.hasBuy = in.readInt();
    }

    public static final Creator<PhotoTemplate> CREATOR = new Creator<PhotoTemplate>() {
        @Override
        public PhotoTemplate createFromParcel(Parcel source) {
            return new PhotoTemplate(source);
        }

        @Override
        public PhotoTemplate[] newArray(int size) {
            return new PhotoTemplate[size];
        }
    };

    /**
     * Author details nested under author_info in the template JSON, with their own three-field
     * Parcelable layout.
     */
    public static class AuthorInfo implements Parcelable {

        @SerializedName("type")
        public int type;
        @SerializedName("user_id")
        public String userId;
        @SerializedName("nickname")
        public String nickname;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.type);
            dest.writeString(this.userId);
            dest.writeString(this.nickname);
        }

        public AuthorInfo() {
        }

        /**
         * The order int, string, string must match writeToParcel above.
         */
        protected AuthorInfo(Parcel in) {
            this.type = in.readInt();
            this.userId = in.readString();
            this.nickname = in.readString();
        }

        public static final Parcelable.Creator<AuthorInfo> CREATOR = new Parcelable.Creator<AuthorInfo>() {
            @Override
            public AuthorInfo createFromParcel(Parcel source) {
                return new AuthorInfo(source);
            }

            @Override
            public AuthorInfo[] newArray(int size) {
                return new AuthorInfo[size];
            }
        };
    }
}
