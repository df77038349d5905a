package com.dormenix.database.converters;

import android.text.TextUtils;

import androidx.room.TypeConverter;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Map;

public class TitleTranslationsConverter {
    @TypeConverter
    public Map<String, String> stringToObject(String value) {
        if (TextUtils.isEmpty(value)) return null;

        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        try {
            return new Gson().fromJson(value, type);
        } catch (Exception e) {
            return null;
        }
    }

    @TypeConverter
    public String objectToString(Map<String, String> titleTranslations) {
        if (titleTranslations == null) return null;
        return new Gson().toJson(titleTranslations);
    }

    public static String decode(String s) {
        return s;
    }
}
