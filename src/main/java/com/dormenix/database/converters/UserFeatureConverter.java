/*
 * Room converter storing UserInfoResponse.UserFeature as JSON; null writes as null, and null or
 * unparsable text reads as null.
 */
package com.dormenix.database.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.dormenix.model.api.UserInfoResponse;

public class UserFeatureConverter {
    @TypeConverter
    public UserInfoResponse.UserFeature stringToObject(String value) {

        // Needs no null check: Gson returns null for null input, and any parse exception is caught
        // and returns null.
        try {
            return new Gson().fromJson(value, UserInfoResponse.UserFeature.class);
        } catch (Exception e) {
            return null;
        }
    }

    @TypeConverter
    public String objectToString(UserInfoResponse.UserFeature feature) {
        if (feature == null) {
            return null;
        } else {
            return new Gson().toJson(feature);
        }
    }
}
