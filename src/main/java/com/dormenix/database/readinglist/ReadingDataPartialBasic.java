/*
 * Carries the descriptive columns of a reading item (title, name, authors, share id, file path and
 * size, update time) for a partial update or a Parcel transfer. The constructor records the
 * current time in updateAt. The Parcel constructor and writeToParcel move the same eight values in
 * one fixed order, so any added field must sit at the same position on both sides. _id, filePath
 * and fileSize are marked LocalOnlyField.
 */
package com.dormenix.database.readinglist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.DateTime;
import com.google.gson.annotations.SerializedName;
import com.dormenix.database.event.SyncDataBase;
import com.dormenix.model.Author;
import com.dormenix.utilities.annotations.LocalOnlyField;

import java.util.List;

import javax.annotation.Nullable;

public class ReadingDataPartialBasic extends SyncDataBase implements Parcelable {
	// 本地标识;
	@LocalOnlyField
	@SerializedName("_id")
	public final long _id;
	
	// 字段: title相关
	public String title;
	
	public String name;
	
	public List<Author> authors;
	
	@SerializedName("share_id")
	public String shareId;
	
	@SerializedName("file_path")
	@LocalOnlyField
	public String filePath;
	
	@SerializedName("file_size")
	@LocalOnlyField
	public long fileSize;
	
	@Nullable
	@SerializedName("update_at")
	public DateTime updateAt;
	
	public ReadingDataPartialBasic(long _id, String title, String name, List<Author> authors, String shareId,
								   String filePath, long fileSize) {
		this._id = _id;
		this.title = title;
		this.name = name;
		this.authors = authors;
		this.shareId = shareId;
		this.filePath = filePath;
		this.fileSize = fileSize;
		
		this.updateAt = new DateTime(System.currentTimeMillis());
	}
	
	protected ReadingDataPartialBasic(Parcel in) {
		this._id = in.readLong();
		this.title = in.readString();
		this.name = in.readString();
		// Author's class loader is passed so that readArrayList can rebuild each element that
		// writeList stored together with its type.
		this.authors = in.readArrayList(Author.class.getClassLoader());
		this.shareId = in.readString();
		this.filePath = in.readString();
		this.fileSize = in.readLong();
		this.updateAt = (DateTime) in.readSerializable();
	}
	
	public static final Creator<ReadingDataPartialBasic> CREATOR = new Creator<ReadingDataPartialBasic>() {
		@Override
		public ReadingDataPartialBasic createFromParcel(Parcel in) {
			return new ReadingDataPartialBasic(in);
		}
		
		@Override
		public ReadingDataPartialBasic[] newArray(int size) {
			return new ReadingDataPartialBasic[size];
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(_id);
		dest.writeString(this.title);
		dest.writeString(this.name);
		// A null authors list is written as a null marker, and readArrayList then gives back null
		// instead of an empty list.
		dest.writeList(this.authors);
		dest.writeString(this.shareId);
		dest.writeString(this.filePath);
		dest.writeLong(this.fileSize);
		dest.writeSerializable(this.updateAt);
	}
}
