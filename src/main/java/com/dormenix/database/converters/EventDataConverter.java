/*
 * Room converter for a free-form event map with string keys, stored as JSON. One Gson, built for
 * each converter instance with EventTypeAdapterFactory and a number policy, handles both
 * directions. Blank or unparsable text reads as null, and a null map writes as null.
 */
package com.dormenix.database.converters;

import androidx.room.TypeConverter;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.dormenix.utilities.StringHelper;
import com.dormenix.utilities.json.EventTypeAdapterFactory;

import java.lang.reflect.Type;
import java.util.Map;

public class EventDataConverter {

    private final Gson gson;

    public EventDataConverter() {
        // LONG_OR_DOUBLE makes untyped numbers come back as Long when integral and Double
        // otherwise: {"n":3,"r":2.5} gives 3L and 2.5, where Gson's default would give 3.0.
        gson = new GsonBuilder()
                .registerTypeAdapterFactory(new EventTypeAdapterFactory())
                .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
                .create();
    }

    @TypeConverter
    public Map<String, Object> stringToEvent(String value) {
        // Blank or null text returns null before any parsing.
        if (StringHelper.isNullOrEmptyLength(value)){
            return null;
        }

        // Guava's TypeToken keeps the full Map<String, Object> type for Gson; a plain Map.class
        // would lose the type arguments.
        Type mapType = new TypeToken<Map<String, Object>>() {}.getType();

        try {
            // Text that is not a JSON object, or is malformed, throws; the exception is caught and
            // null is returned.
            return gson.fromJson(value, mapType);
        } catch (Exception e) {
           return null;
        }
    }

    @TypeConverter
    public String eventDataToString(Map<String, Object> participant) {
        if (participant == null) {
            return null;
        } else {
            return gson.toJson(participant);
        }
    }

    // Decodes an obfuscated string: characters alternate between two XOR keys, counted from the end
    public static String decodeString(Object encoded) {
        String source = (String) encoded;
        int length = source.length();
        char[] decoded = new char[length];
        // Walks back from the end in steps of two: the character at index is XORed with 0x76 and
        // the one before it with 0x37, stopping when previous falls below 0.
        for (int index = length - 1; index >= 0; index -= 2) {
            decoded[index] = (char) (source.charAt(index) ^ 0x76);
            int previous = index - 1;
            if (previous < 0) {
                break;
            }
            decoded[previous] = (char) (source.charAt(previous) ^ 0x37);
        }
        return new String(decoded);
    }

    public static String decode(Object s) {
        return decodeString(s);
    }
}
