package com.dormenix.database.readinglist;

import android.os.Parcel;
import android.os.Parcelable;

import com.dormenix.database.category.ReadingDataCategory;

/**
 * a tag of a reading data (a category's type and name), also used as a search condition
 */
public class Tag implements Parcelable {
    public String type;
    public String name;

    public Tag(String type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * tag types
     */
    public interface TagType {
        String TAG = ReadingDataCategory.decode("");
        String AUTHOR = ReadingDataCategory.decode("");
        String HISTORY_KEY = ReadingDataCategory.decode("");
    }

    public static Tag newSearchTags(String name) {
        return new Tag(TagType.TAG, name);
    }

    public static Tag newSearchAuthors(String name) {
        return new Tag(TagType.AUTHOR, name);
    }

    public boolean isHistoryKey() {
        return TagType.HISTORY_KEY.equals(type);
    }

    /**
     * the last level of a hierarchical tag name, as the category shows it
     */
    public String getDisplayName() {
        ReadingDataCategory category = new ReadingDataCategory();
        category.name = name;
        category.generateAdditionalFields();
        return category.displayName;
    }

    @Override
    public String toString() {
        return ReadingDataCategory.getUniqueKey(type, name);
    }

    protected Tag(Parcel in) {
        type = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Tag> CREATOR = new Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel in) {
            return new Tag(in);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };
}
