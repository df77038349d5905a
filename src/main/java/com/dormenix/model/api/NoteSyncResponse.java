/*
 * Response carrying synced NoteDataEvent results and a data type that Gson reads from data_type;
 * decodeString returns its argument unchanged.
 */
package com.dormenix.model.api;

import com.google.gson.annotations.SerializedName;
import com.dormenix.database.event.NoteDataEvent;

import java.util.List;

public class NoteSyncResponse {
    @SerializedName("data_type")
    public String dataType;
    public List<NoteDataEvent> results;

    public static String decodeString(String s) {
        return s;
    }
}
