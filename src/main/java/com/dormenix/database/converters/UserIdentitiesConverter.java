/*
 * Room converter storing a list of UserIdentitiesResponse as a JSON array. Unlike
 * AuthorsConverter, a parse failure yields an empty list rather than null. Null text still reads
 * as null, because Gson returns null for null input.
 */
package com.dormenix.database.converters;

import androidx.room.TypeConverter;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.dormenix.model.api.UserIdentitiesResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UserIdentitiesConverter {
    @TypeConverter
    public List<UserIdentitiesResponse> stringToObject(String value) {
        // Fallback result, returned only when Gson throws.
        List<UserIdentitiesResponse> listType = new ArrayList<>();

        Type listTypes = new TypeToken<List<UserIdentitiesResponse>>() {
        }.getType();

        try {
            // A thrown exception is swallowed, and execution falls through to return the empty
            // list.
            return new Gson().fromJson(value, listTypes);
        } catch (Exception e) {
        }
        return listType;
    }

    @TypeConverter
    public String objectToString(List<UserIdentitiesResponse> autheticationResponses) {
        if (autheticationResponses == null) {
            return null;
        } else {
            return new Gson().toJson(autheticationResponses);
        }
    }
}
