package com.dormenix.database.readingrecords;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.api.client.util.DateTime;
import com.dormenix.model.api.ShareBulkReadRequestBody;
import com.dormenix.utilities.NativeBootstrap;

import strings.EndReadModeStrings;

@Entity(tableName = "reading_records")
public class ReadingRecord implements Parcelable {
    /**
     * Factory Android uses to rebuild instances from a Parcel; newArray only allocates an empty
     * array of the requested size.
     */
    public static final Creator<ReadingRecord> CREATOR = new Creator<ReadingRecord>() {
        @Override
        public ReadingRecord createFromParcel(Parcel in) {
            return new ReadingRecord(in);
        }

        @Override
        public ReadingRecord[] newArray(int size) {
            return new ReadingRecord[size];
        }
    };
    /**
     * Room assigns this id on insert when it is 0, so new records should leave it unset.
     */
    @PrimaryKey(autoGenerate = true)
    public long _id;
    public long dataLocalRowId;
    public String readingId;
    public String shareId;
    public String beginId;
    public DateTime beginAt;
    /**
     * Default comes from NativeBootstrap.unscrambleString at construction, so it is set even for
     * rows built with the no-arg constructor Room uses before filling columns.
     */
    public String beginReadMode = NativeBootstrap.unscrambleString("");
    public int beginReadProgress;
    public String beginReadPoint;
    public DateTime endAt;
    public String endReadMode = EndReadModeStrings.unscrambleString("");
    public int endReadProgress;
    public String endReadPoint;

    public ReadingRecord() {
    }

    /**
     * Must read in the same sequence writeToParcel writes; DateTime values travel as Serializable,
     * so both methods have to change together when a field is added or moved.
     */
    protected ReadingRecord(Parcel in) {
        _id = in.readLong();
        dataLocalRowId = in.readLong();
        readingId = in.readString();
        shareId = in.readString();
        beginId = in.readString();
        beginAt = (DateTime) in.readSerializable();
        beginReadMode = in.readString();
        beginReadProgress = in.readInt();
        beginReadPoint = in.readString();
        endAt = (DateTime) in.readSerializable();
        endReadMode = in.readString();
        endReadProgress = in.readInt();
        endReadPoint = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(_id);
        dest.writeLong(dataLocalRowId);
        dest.writeString(readingId);
        dest.writeString(shareId);
        dest.writeString(beginId);
        dest.writeSerializable(beginAt);
        dest.writeString(beginReadMode);
        dest.writeInt(beginReadProgress);
        dest.writeString(beginReadPoint);
        dest.writeSerializable(endAt);
        dest.writeString(endReadMode);
        dest.writeInt(endReadProgress);
        dest.writeString(endReadPoint);
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Copies the begin and end fields into two Data objects and wraps them with the three ids in
     * one Record. Times are formatted as RFC 3339 strings, so beginAt and endAt must be non-null
     * or the toStringRfc3339 call throws a NullPointerException.
     */
    public ShareBulkReadRequestBody.Record covertShareBulkReadRecord() {
        ShareBulkReadRequestBody.Data dataBegin = new ShareBulkReadRequestBody.Data();
        dataBegin.at = beginAt.toStringRfc3339();
        dataBegin.readMode = beginReadMode;
        dataBegin.readProgress = beginReadProgress;
        dataBegin.readPoint = beginReadPoint;
        ShareBulkReadRequestBody.Data dataEnd = new ShareBulkReadRequestBody.Data();
        dataEnd.at = endAt.toStringRfc3339();
        dataEnd.readMode = endReadMode;
        dataEnd.readProgress = endReadProgress;
        dataEnd.readPoint = endReadPoint;
        ShareBulkReadRequestBody.Record record = new ShareBulkReadRequestBody.Record();
        record.shareId = shareId;
        record.readingId = readingId;
        record.beginId = beginId;
        record.beginData = dataBegin;
        record.endData = dataEnd;
        return record;
    }
}
