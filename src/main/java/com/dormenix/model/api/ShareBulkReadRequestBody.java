/*
 * Request body for uploading shared reading records in bulk, sent with the device id and a client
 * timestamp. Each Record ties a reading and a share to a begin id, and it carries the reading
 * state at the start and the end as Data.
 */
package com.dormenix.model.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 分享数据内容
 */
public class ShareBulkReadRequestBody {
    public List<Record> records;

    @SerializedName("device_id")
    public String deviceId;

    @SerializedName("client_at")
    public String clientAt;

    /**
     * Gson names every field in snake_case; beginData and endData are separate Data snapshots,
     * either of which may be null if it is not set.
     */
    public static class Record {
        @SerializedName("reading_id")
        public String readingId;

        @SerializedName("share_id")
        public String shareId;

        @SerializedName("begin_id")
        public String beginId;

        @SerializedName("begin_data")
        public Data beginData;

        @SerializedName("end_data")
        public Data endData;
    }

    public static class Data {
        public String at;

        @SerializedName("read_mode")
        public String readMode;

        @SerializedName("read_point")
        public String readPoint;

        /**
         * An int, so an unset progress goes out as 0, not omitted.
         */
        @SerializedName("read_progress")
        public int readProgress;
    }
}
