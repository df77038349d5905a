/*
 * Request body for uploading reading changes, with device_id and client_at names set by
 * @SerializedName. Its three static helpers all return their input unchanged; decodeString and lc
 * just pass it through decode.
 */
package com.dormenix.model.api;

import com.google.gson.annotations.SerializedName;
import com.dormenix.database.event.ReadingDataEvent;

import java.util.List;

public class ReadingSyncRequestBody {
    @SerializedName("device_id")
    public String deviceId;
    @SerializedName("client_at")
    public String clientAt;
    // 上传数据变更
    public List<ReadingDataEvent> events;

    public static String decode(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return decode(s);
    }

    public static String lc(String s) {
        return decode(s);
    }
}
