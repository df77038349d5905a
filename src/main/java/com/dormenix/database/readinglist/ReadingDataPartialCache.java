/*
 * Holds the cached title translations of a reading item, keyed by string, together with the row
 * _id, for a partial update or a Parcel transfer. Unlike the other partial classes, it does not
 * extend SyncDataBase.
 */
package com.dormenix.database.readinglist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dormenix.utilities.annotations.LocalOnlyField;

import java.util.HashMap;
import java.util.Map;

public class ReadingDataPartialCache implements Parcelable {
	
	// 本地标识;
	@LocalOnlyField
	@SerializedName("_id")
	public final long _id;
	
	@LocalOnlyField
	@SerializedName("title_translations_cache")
	public Map<String, String> titleTranslations = new HashMap<>();
	
	public ReadingDataPartialCache(long _id, Map<String, String> titleTranslations) {
		this._id = _id;
		this.titleTranslations = titleTranslations;
	}
	
	protected ReadingDataPartialCache(Parcel in) {
		this._id = in.readLong();
		// readMap adds entries into the HashMap made by the field initializer, so that initializer
		// must run before this line or there is no map to fill.
		in.readMap(titleTranslations, String.class.getClassLoader());
	}
	
	public static final Creator<ReadingDataPartialCache> CREATOR = new Creator<ReadingDataPartialCache>() {
		@Override
		public ReadingDataPartialCache createFromParcel(Parcel in) {
			return new ReadingDataPartialCache(in);
		}
		
		@Override
		public ReadingDataPartialCache[] newArray(int size) {
			return new ReadingDataPartialCache[size];
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(_id);
		dest.writeMap(titleTranslations);
	}
}
