/*
 * Holds a reading item's progress columns: read mode, progress, read point, total page count,
 * preview offset, reflow font size, cache version, and read and update times. The public
 * constructor uses a default mode when none is given and stamps readAt and updateAt with the
 * current time. The Parcel constructor and writeToParcel move _id, readMode, readProgress,
 * readPoint, totalPage, previewPageOffset, previewReflowFontSize and cacheVersion in that order.
 */
package com.dormenix.database.readinglist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.DateTime;
import com.google.gson.annotations.SerializedName;
import com.dormenix.aichat.XorStringCodec;
import com.dormenix.database.event.SyncDataBase;
import com.dormenix.utilities.StringHelper;
import com.dormenix.utilities.annotations.LocalOnlyField;

import javax.annotation.Nullable;

public class ReadingDataPartialReadProgress extends SyncDataBase implements Parcelable {
	@LocalOnlyField
	@SerializedName("_id")
	public final long _id;
	
	@SerializedName("read_mode")
	public String readMode;
	
	@SerializedName("read_progress")
	public int readProgress;
	
	@SerializedName("read_point")
	public String readPoint;
	
	@LocalOnlyField
	public int previewPageOffset;
	
	@SerializedName("total_num")
	public int totalPage;
	
	@LocalOnlyField
	public int previewReflowFontSize;
	
	@LocalOnlyField
	public long cacheVersion;
	
	@Nullable
	@SerializedName("read_at")
	public DateTime readAt;
	
	@Nullable
	@SerializedName("update_at")
	public DateTime updateAt;
	
	/**
	 * totalPage is the fifth constructor argument but is parceled right after readPoint, so the
	 * two parcel methods must be kept in step with each other, not with the constructor order.
	 */
	public ReadingDataPartialReadProgress(long _id, String readMode, int readProgress, String readPoint,
										  int totalPage, int previewPageOffset, int previewReflowFontSize,
										  long cacheVersion) {
		// A null or zero-length readMode is replaced with the value from XorStringCodec.decode, so
		// callers may pass null.
		if (StringHelper.isNullOrEmptyLength(readMode))
			readMode = XorStringCodec.decode("");
		this._id = _id;
		this.readMode = readMode;
		this.readProgress = readProgress;
		this.readPoint = readPoint;
		this.previewPageOffset = previewPageOffset;
		this.previewReflowFontSize = previewReflowFontSize;
		this.cacheVersion = cacheVersion;
		this.totalPage = totalPage;
		// Each timestamp reads the clock on its own, so readAt and updateAt can differ by a
		// millisecond.
		this.readAt = new DateTime(System.currentTimeMillis());
		this.updateAt = new DateTime(System.currentTimeMillis());
	}
	
	protected ReadingDataPartialReadProgress(Parcel in) {
		this._id = in.readLong();
		this.readMode = in.readString();
		this.readProgress = in.readInt();
		this.readPoint = in.readString();
		this.totalPage = in.readInt();
		this.previewPageOffset = in.readInt();
		this.previewReflowFontSize = in.readInt();
		this.cacheVersion = in.readLong();
	}
	
	public static final Creator<ReadingDataPartialReadProgress> CREATOR = new Creator<ReadingDataPartialReadProgress>() {
		@Override
		public ReadingDataPartialReadProgress createFromParcel(Parcel in) {
			return new ReadingDataPartialReadProgress(in);
		}
		
		@Override
		public ReadingDataPartialReadProgress[] newArray(int size) {
			return new ReadingDataPartialReadProgress[size];
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(_id);
		dest.writeString(this.readMode);
		dest.writeInt(this.readProgress);
		dest.writeString(this.readPoint);
		dest.writeInt(this.totalPage);
		dest.writeInt(this.previewPageOffset);
		dest.writeInt(this.previewReflowFontSize);
		dest.writeLong(this.cacheVersion);
	}
}
