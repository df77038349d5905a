/*
 * Holds the syncable basic part of a note (its content, mark style and update time) and carries it
 * between Android components as a Parcelable. The public constructor stamps updateAt with the
 * current clock. The Parcel constructor restores values in the same order writeToParcel writes
 * them: _id, content, mark style as text, then updateAt. The mark style crosses the parcel as the
 * string from getMarkStyleString and is rebuilt through MarkStyle.fromText.
 */
package com.dormenix.database.note;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.api.client.util.DateTime;
import com.google.gson.annotations.SerializedName;
import com.dormenix.database.config.ConfigDao;
import com.dormenix.database.event.SyncDataBase;
import com.dormenix.utilities.MediaSaver;
import com.dormenix.utilities.annotations.LocalOnlyField;

public class NoteDataPartialBasic extends SyncDataBase implements Parcelable {
	@LocalOnlyField
	public long _id;
	
	@SerializedName("type")
	public String type;
	
	@SerializedName("mark_style")
	public MarkStyle markStyle;
	
	@SerializedName("note_content")
	public String noteContent;
	
	@SerializedName("update_at")
	public DateTime updateAt;
	
	public NoteDataPartialBasic(long _id, String noteContent, MarkStyle markStyle) {
		this.type = ConfigDao.decode("");
		this._id = _id;
		this.noteContent = noteContent;
		// updateAt is set when the object is built, so each new instance counts as changed at that
		// moment.
		this.updateAt = new DateTime(System.currentTimeMillis());
		this.markStyle = markStyle;
	}
	
	protected NoteDataPartialBasic(Parcel in) {
		this.type = MediaSaver.decode("");
		this._id = in.readLong();
		this.noteContent = in.readString();
		// The third value read is the mark style text written by getMarkStyleString; changing the
		// write order in writeToParcel breaks every read here.
		this.setMarkStyle(in.readString());
		this.updateAt = (DateTime) in.readSerializable();
	}
	
	public static final Creator<NoteDataPartialBasic> CREATOR = new Creator<NoteDataPartialBasic>() {
		@Override
		public NoteDataPartialBasic createFromParcel(Parcel in) {
			return new NoteDataPartialBasic(in);
		}
		
		@Override
		public NoteDataPartialBasic[] newArray(int size) {
			return new NoteDataPartialBasic[size];
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(_id);
		dest.writeString(this.noteContent);
		
		dest.writeString(this.getMarkStyleString());
		dest.writeSerializable(this.updateAt);
	}
	
	public void setMarkStyle(String auto) {
		this.markStyle = MarkStyle.fromText(auto);
	}
	
	public String getMarkStyleString() {
		// A missing style is written as a null string instead of calling toJson on null, so
		// writeToParcel does not fail when markStyle is unset.
		if (this.markStyle == null)
			return null;
		return this.markStyle.toJson();
	}
}
