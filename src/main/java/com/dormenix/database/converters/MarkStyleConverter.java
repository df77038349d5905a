package com.dormenix.database.converters;

import androidx.room.TypeConverter;

import com.dormenix.database.note.MarkStyle;

public class MarkStyleConverter {
    @TypeConverter
    public MarkStyle stringToObject(String value) {
        return MarkStyle.fromText(value);
    }

    @TypeConverter
    public String objectToString(MarkStyle markStyle) {
        if (markStyle == null) return null;
        return markStyle.toJson();
    }

    public static String decode(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return s;
    }

    public static String decodeText(String s) {
        return s;
    }
}
