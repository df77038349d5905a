package com.dormenix.database.event;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.api.client.util.DateTime;
import com.google.gson.annotations.SerializedName;
import com.dormenix.utilities.annotations.LocalOnlyField;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * a change of a reading data to sync; an event the server has taken carries its event id
 */
@Entity(tableName = "reading_data_events")
public class ReadingDataEvent extends SyncDataBase {
    @PrimaryKey(autoGenerate = true)
    @LocalOnlyField
    public long _id;

    @SerializedName("event_id")
    public String eventId;

    @SerializedName("event_at")
    public DateTime eventAt;

    public String op;

    @SerializedName("device_id")
    public String deviceId;

    @SerializedName("data_id")
    public String dataId;

    @LocalOnlyField
    public long dataLocalRowId;

    public Map<String, Object> data;

    @SerializedName("data_fields")
    public List<String> dataFields;

    /**
     * The event of a change of the reading data kept at the row given, with the fields changed.
     */
    public static ReadingDataEvent create(String op, String deviceId, long rowId, String readingId, SyncDataBase data) {
        ReadingDataEvent event = new ReadingDataEvent();
        event.op = op;
        event.deviceId = deviceId;
        event.dataLocalRowId = rowId;
        event.dataId = readingId;
        if (data != null) {
            Map<String, Object> map = data.convertValue();
            event.data = map;
            event.dataFields = new ArrayList<>(map.keySet());
        }
        return event;
    }
}
