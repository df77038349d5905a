/*
 * Room converters that store ConfigModel.InterestOptions and ConfigModel.ADSlogans as JSON text.
 * Each pair maps null to null in both directions. Reads turn any parse failure into null, so a
 * malformed stored value loads the same as a missing one.
 */
package com.dormenix.database.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.dormenix.model.api.ConfigModel;

public class ConfigTypeConverters {

    /**
     * One Gson instance serves all four static methods; Gson instances are thread-safe, so
     * concurrent queries can share it.
     */
    private static final Gson gson = new Gson();

    @TypeConverter
    public static ConfigModel.InterestOptions toInterestOptions(String value) {
        if (value == null) {
            return null;
        }
        try {
            // A malformed value or a JSON value of the wrong shape throws; the exception is caught
            // and null is returned.
            return gson.fromJson(value, ConfigModel.InterestOptions.class);
        } catch (Exception e) {
            return null;
        }
    }

    @TypeConverter
    public static String fromInterestOptions(ConfigModel.InterestOptions interestOptions) {
        if (interestOptions == null) {
            return null;
        }
        return gson.toJson(interestOptions);
    }

    @TypeConverter
    public static ConfigModel.ADSlogans toADSlogans(String value) {
        if (value == null) {
            return null;
        }
        try {
            return gson.fromJson(value, ConfigModel.ADSlogans.class);
        } catch (Exception e) {
            return null;
        }
    }

    @TypeConverter
    public static String fromADSlogans(ConfigModel.ADSlogans adSlogans) {
        if (adSlogans == null) {
            return null;
        }
        return gson.toJson(adSlogans);
    }
}
