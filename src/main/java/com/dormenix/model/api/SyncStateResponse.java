/*
 * Gson model of a sync status reply, with each field bound to a snake_case JSON key by
 * @SerializedName.
 */
package com.dormenix.model.api;

import com.google.gson.annotations.SerializedName;

public class SyncStateResponse {
    @SerializedName("sync_data_version")
    public int syncDataVersion;
    @SerializedName("latest_event_at")
    public String lastEventAt;
    @SerializedName("latest_event_id")
    public String lastEventId;
    @SerializedName("full_sync_at")
    public String fullSyncAt;
    @SerializedName("remaining_count")
    public long remainingCount;
    @SerializedName("max_remaining_count")
    public long maxRemainingCount;

    /**
     * Returns its input unchanged. decodeString and decodeText both delegate here, so all three
     * give the same result.
     */
    public static String decode(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return decode(s);
    }

    public static String decodeText(String s) {
        return decode(s);
    }
}
