package com.dormenix.database.note;

import com.google.api.client.util.DateTime;
import com.google.gson.annotations.SerializedName;
import com.dormenix.database.event.SyncDataBase;
import com.dormenix.utilities.annotations.LocalOnlyField;

public class NoteColorPartialBasic extends SyncDataBase {
	@LocalOnlyField
	public long _id;
	
	@SerializedName("mark_style")
	public MarkStyle markStyle;
	
	@SerializedName("update_at")
	public DateTime updateAt;
	
	public NoteColorPartialBasic(long _id, String color) {
		this._id = _id;
		this.markStyle = new MarkStyle(color);
		this.updateAt = new DateTime(System.currentTimeMillis());
	}
}
