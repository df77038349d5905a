package com.dormenix.database.readingrecords;

import com.google.api.client.util.DateTime;

public class ReadingRecordPartialEnd {
    public final long _id;
    public DateTime endAt;
    public String endReadMode;
    public int endReadProgress;
    public String endReadPoint;

    public ReadingRecordPartialEnd(long _id, long endAt, String endReadMode, int endReadProgress, String endReadPoint) {
        this._id = _id;
        this.endAt = new DateTime(endAt);
        this.endReadMode = endReadMode;
        this.endReadProgress = endReadProgress;
        this.endReadPoint = endReadPoint;
    }
}
