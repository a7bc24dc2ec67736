/*
 * Records one VIP purchase log entry: id, type, time text, description, price and order number. It
 * is read from JSON by Gson and passed between Android components as a Parcelable.
 */
package com.evneren.gugu.data.model.vip;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VipRecord implements Parcelable {

	@SerializedName("log_id")
	public String id;

	@SerializedName("log_type")
	public int type;//1:开通 2:续费 3:赠送

	@SerializedName("create_time")
	public String createTimeString;

	@SerializedName("log_desc")
	public String description;

	@SerializedName("price")
	public String price;

	@SerializedName("order_number")
	public String orderNumber;

	/**
	 * Public no-arg constructor for creating empty instances; the Parcel constructor is protected.
	 */
	public VipRecord() {
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in VipRecord(Parcel); swapping two lines would
		// load fields into the wrong slots.
		dest.writeString(this.id);
		dest.writeInt(this.type);
		dest.writeString(this.createTimeString);
		dest.writeString(this.description);
		dest.writeString(this.price);
		dest.writeString(this.orderNumber);
	}

	protected VipRecord(Parcel in) {
		this.id = in.readString();
		this.type = in.readInt();
		this.createTimeString = in.readString();
		this.description = in.readString();
		this.price = in.readString();
		this.orderNumber = in.readString();
	}

	/**
	 * Required by Parcelable; it rebuilds records through the protected Parcel constructor and
	 * sizes arrays for them.
	 */
	public static final Creator<VipRecord> CREATOR = new Creator<VipRecord>() {
		@Override
		public VipRecord createFromParcel(Parcel source) {
			return new VipRecord(source);
		}

		@Override
		public VipRecord[] newArray(int size) {
			return new VipRecord[size];
		}
	};
}
