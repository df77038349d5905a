/*
 * Room type converters that store a List<String> column as a JSON string through Gson and read it
 * back, with empty text, a null list or unparseable JSON all mapping to null. The static
 * unscramble method reverses a per-character XOR encoding, and decode and decodeString simply
 * delegate to it.
 */
package com.dormenix.database.converters;

import androidx.room.TypeConverter;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.dormenix.utilities.StringUtils;

import java.lang.reflect.Type;
import java.util.List;

public class StringArrayConverter {
    @TypeConverter
    public List<String> stringToObject(String jsonString) {
        if (StringUtils.isEmpty(jsonString)) return null;

        // The anonymous TypeToken subclass keeps the List<String> type argument at runtime, so
        // Gson builds a list of strings rather than raw objects.
        Type type = new TypeToken<List<String>>() {
        }.getType();
        try {
            return new Gson().fromJson(jsonString, type);
        } catch (Exception e) {
            return null;
        }
    }

    @TypeConverter
    public String objectToString(List<String> objectList) {
        if (objectList == null) return null;
        return new Gson().toJson(objectList);
    }

    // Restores an encoded string by XOR-ing characters from the end, alternating keys 0x11 and 0x02.
    public static String unscramble(Object obj) {
        String s = (String) obj;
        int len = s.length();
        char[] chars = new char[len];
        // Walks pairs from the end: the current index is XOR-ed with 0x11, the one before it with
        // 0x02, and the loop steps back two; e.g. length 3 gives index 2 and index 0 with 0x11 and
        // index 1 with 0x02, and length 1 stops at the break.
        for (int i = len - 1; i >= 0; i--) {
            char c = s.charAt(i);
            chars[i] = (char) (c ^ 0x11);
            if (i - 1 < 0)
                break;
            chars[i - 1] = (char) (s.charAt(i - 1) ^ 0x02);
            i--;
        }
        return new String(chars);
    }

    public static String decode(Object s) {
        return unscramble(s);
    }

    public static String decodeString(Object s) {
        return unscramble(s);
    }
}
