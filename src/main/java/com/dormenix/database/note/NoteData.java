package com.dormenix.database.note;

import android.text.TextUtils;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.api.client.util.DateTime;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.dormenix.database.event.SyncDataBase;
import com.dormenix.utilities.UiUtils;
import com.dormenix.utilities.annotations.LocalOnlyField;

import java.util.ArrayList;
import java.util.List;

/**
 * model class for a note or highlight of a reading data
 */
@Entity(tableName = "note_data")
public class NoteData extends SyncDataBase {
	@PrimaryKey(autoGenerate = true)
	@LocalOnlyField
	public long _id;
	
	@SerializedName("note_id")
	public String noteId;
	
	// 所属 reading data 的本地标识
	@LocalOnlyField
	public long paperRowId;
	
	@SerializedName("reading_id")
	public String readingId;
	
	@SerializedName("share_id")
	public String shareId;
	
	@SerializedName("highlight_id")
	public String highlightId;
	
	// 高亮行, json
	@SerializedName("highlight_lines")
	public String highlightLines;
	
	public String text;
	
	public String type;
	
	@SerializedName("note_content")
	public String noteContent;
	
	@SerializedName("mark_style")
	public MarkStyle markStyle;
	
	@SerializedName("create_at")
	public DateTime createAt;
	
	@SerializedName("update_at")
	public DateTime updateAt;
	
	public void setHighlightLines(String highlightLines) {
		this.highlightLines = highlightLines;
	}
	
	public String getHighlightLinesJsonString() {
		return highlightLines;
	}
	
	public List<HighlightEncodeGroup> getHighlightEncodeGroups() {
		List<HighlightEncodeGroup> groups = null;
		if (!TextUtils.isEmpty(highlightLines)) {
			try {
				groups = new Gson().fromJson(highlightLines, new TypeToken<List<HighlightEncodeGroup>>() {
				}.getType());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return groups != null ? groups : new ArrayList<>();
	}
	
	public String getReadableCreateTime() {
		return UiUtils.formatDate(createAt);
	}
}
