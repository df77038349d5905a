/*
 * Carries a reading item's tag list together with its row _id. The DAO can then update only the
 * tags, and the list can pass through a Parcel as typed Tag objects.
 */
package com.dormenix.database.readinglist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dormenix.database.event.SyncDataBase;
import com.dormenix.utilities.annotations.LocalOnlyField;

import java.util.List;

public class ReadingDataPartialTags extends SyncDataBase implements Parcelable {
	@LocalOnlyField
	@SerializedName("_id")
	public final long _id;
	
	
	public final List<Tag> tags;
	
	public ReadingDataPartialTags(long _id, List<Tag> tags) {
		this._id = _id;
		this.tags = tags;
	}
	
	protected ReadingDataPartialTags(Parcel in) {
		this._id = in.readLong();
		// createTypedArrayList rebuilds each Tag through Tag.CREATOR, matching writeTypedList. A
		// null list written there comes back as null.
		this.tags = in.createTypedArrayList(Tag.CREATOR);
	}
	
	public static final Creator<ReadingDataPartialTags> CREATOR = new Creator<ReadingDataPartialTags>() {
		@Override
		public ReadingDataPartialTags createFromParcel(Parcel in) {
			return new ReadingDataPartialTags(in);
		}
		
		@Override
		public ReadingDataPartialTags[] newArray(int size) {
			return new ReadingDataPartialTags[size];
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(_id);
		dest.writeTypedList(this.tags);
	}
}
