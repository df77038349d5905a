/*
 * Gives synced model classes a way to flatten themselves into a nested Map<String, Object>. It
 * does this with a Gson round trip: the object is serialised to JSON, and that JSON is parsed back
 * as a map with numbers read as Long or Double. A flag chooses whether null fields appear as null
 * entries or whether fields are filtered by SerializationExclusionStrategy. Afterwards, one entry
 * is dropped when another key has no value.
 */
package com.dormenix.database.event;

import android.text.TextUtils;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.dormenix.readinglist.source.ReadingRecordRepository;
import com.dormenix.readingtags.util.ReadingTagKeys;
import com.dormenix.utilities.gson.GsonTypeAdapterFactory;
import com.dormenix.utilities.gson.SerializationExclusionStrategy;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * base class for data that is synced
 */
public abstract class SyncDataBase {

    private static final String KEY_SHARE_ID = ReadingTagKeys.decode("");

    /**
     * convert data to a depth map
     *
     * @return map
     */
    public Map<String, Object> convertValue() {
        // Default form: nulls are not written and the exclusion strategy is applied, so the map
        // holds only the fields that strategy lets through.
        return convertValue(false);
    }

    public Map<String, Object> convertValue(boolean serializeNulls) {
        GsonBuilder gsonBuilder = new GsonBuilder()
                .registerTypeAdapterFactory(new GsonTypeAdapterFactory())
                .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE);
        // The two modes are exclusive: serializeNulls keeps null entries but skips the exclusion
        // strategy, while the other branch drops nulls and applies it.
        if (serializeNulls) {
            gsonBuilder.serializeNulls();
        } else {
            gsonBuilder.addSerializationExclusionStrategy(new SerializationExclusionStrategy());
        }
        Gson gson = gsonBuilder.create();
        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        // Parsing with LONG_OR_DOUBLE keeps whole numbers as Long; a field holding 5 comes back as
        // 5L, not the Gson default 5.0.
        Map<String, Object> map = gson.fromJson(gson.toJson(this), type);

        // If the value under the ReadingTagKeys key is missing, null or empty, the entry under the
        // ReadingRecordRepository key is removed; a non-String value there would throw
        // ClassCastException.
        if (TextUtils.isEmpty((String) map.getOrDefault(ReadingTagKeys.decode(""), null))) {
            map.remove(ReadingRecordRepository.decode(""));
        }
        return map;
    }
}
