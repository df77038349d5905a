package com.dormenix.database.converters;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.dormenix.database.readinglist.Tag;

import java.lang.reflect.Type;
import java.util.List;

public class TagsConverter {
    @TypeConverter
    public List<Tag> stringToObject(String value) {
        if (TextUtils.isEmpty(value)) return null;

        Type type = new TypeToken<List<Tag>>() {
        }.getType();
        try {
            return new Gson().fromJson(value, type);
        } catch (Exception e) {
            return null;
        }
    }

    // no tags are kept as null, so a reading data with tags is one whose column is set
    @TypeConverter
    public String objectToString(List<Tag> tags) {
        if (tags == null || tags.isEmpty()) return null;
        return new Gson().toJson(tags);
    }
}
