/*
 * Holds a reading item's read state, with read and update times, for a partial update or a Parcel
 * transfer. The constructor substitutes a default state for null or empty text and stamps both
 * times with the current clock. The parcel carries only _id and readState.
 */
package com.dormenix.database.readinglist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.DateTime;
import com.google.gson.annotations.SerializedName;
import com.dormenix.catalogue.SkipData;
import com.dormenix.database.event.SyncDataBase;
import com.dormenix.utilities.StringHelper;
import com.dormenix.utilities.annotations.LocalOnlyField;

import javax.annotation.Nullable;

public class ReadingDataPartialReadState extends SyncDataBase implements Parcelable {
	@LocalOnlyField
	@SerializedName("_id")
	public final long _id;
	
	/**
	 * When written through the partial update, this is the column that
	 * ReadingDataDao.countReadingDataNotInState compares against the unread constant.
	 */
	@SerializedName("read_state")
	public String readState;
	
	@Nullable
	@SerializedName("read_at")
	public DateTime readAt;
	
	@Nullable
	@SerializedName("update_at")
	public DateTime updateAt;
	
	public ReadingDataPartialReadState(long _id, String readState) {
		// Null or zero-length text is replaced with the value from SkipData.decrypt, so callers
		// may pass null or empty text.
		if (StringHelper.isNullOrEmptyLength(readState))
			readState = SkipData.decrypt("");
		this._id = _id;
		this.readState = readState;
		this.readAt = new DateTime(System.currentTimeMillis());
		this.updateAt = new DateTime(System.currentTimeMillis());
	}
	
	protected ReadingDataPartialReadState(Parcel in) {
		this._id = in.readLong();
		this.readState = in.readString();
	}
	
	public static final Creator<ReadingDataPartialReadState> CREATOR = new Creator<ReadingDataPartialReadState>() {
		@Override
		public ReadingDataPartialReadState createFromParcel(Parcel in) {
			return new ReadingDataPartialReadState(in);
		}
		
		@Override
		public ReadingDataPartialReadState[] newArray(int size) {
			return new ReadingDataPartialReadState[size];
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(_id);
		dest.writeString(this.readState);
	}
}
