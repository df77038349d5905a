/*
 * Carries the columns that CategoriesDao.updateCategoryStatus changes. Room finds the category row
 * by _id and overwrites count, status and isDelete, leaving type and name untouched. The class is
 * also Parcelable, so it can pass between Android components, written and read field by field in
 * one fixed order.
 */
package com.dormenix.database.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.dormenix.utilities.json.LocalOnlyField;

public class ReadingDataCategoryPartialStatus implements Parcelable {


    @LocalOnlyField
    public long _id;
    public int count;
    @ReadingDataCategory.Status
    public String status;
    public boolean isDelete;


    public ReadingDataCategoryPartialStatus(long id, int count, String status, boolean isDelete) {
        this._id = id;
        this.count = count;
        this.status = status;
        this.isDelete = isDelete;
    }

    /**
     * Reads in the order writeToParcel writes: long, int, String, byte. Changing one side without
     * the other shifts every later field.
     */
    protected ReadingDataCategoryPartialStatus(Parcel in) {
        _id = in.readLong();
        count = in.readInt();
        status = in.readString();
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0.
        isDelete = in.readByte() != 0;
    }

    public static final Creator<ReadingDataCategoryPartialStatus> CREATOR = new Creator<ReadingDataCategoryPartialStatus>() {
        @Override
        public ReadingDataCategoryPartialStatus createFromParcel(Parcel in) {
            return new ReadingDataCategoryPartialStatus(in);
        }

        @Override
        public ReadingDataCategoryPartialStatus[] newArray(int size) {
            return new ReadingDataCategoryPartialStatus[size];
        }
    };

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(_id);
        parcel.writeInt(count);
        parcel.writeString(status);
        parcel.writeByte((byte) (isDelete ? 1 : 0));
    }
}
