/*
 * Room type converters that store a LayoutQuotaResponse as a JSON text column through Gson and
 * read it back.
 */
package com.dormenix.database.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.dormenix.model.api.LayoutQuotaResponse;

public class UserLayoutQuotaConverter {
    
    @TypeConverter
    public LayoutQuotaResponse stringToObject(String value) {
        // Any parse failure, such as malformed JSON, is swallowed and gives null, the same result
        // as a null column.
        try {
            Gson gson = new Gson();
            return gson.fromJson(value, LayoutQuotaResponse.class);
        } catch (Exception e) {
            return null;
        }
    }
    
    @TypeConverter
    public String objectToString(LayoutQuotaResponse quota) {
        // A null object is stored as a null column rather than the JSON text "null".
        if (quota == null) return null;
        Gson gson = new Gson();
        return gson.toJson(quota);
    }
}
