package com.dormenix.model.api;

import com.google.gson.annotations.SerializedName;
import com.dormenix.database.event.ReadingDataEvent;

import java.util.List;

public class GetReadingSyncEventResponse {
    @SerializedName("data_type")
    public String dataType;
    public List<ReadingDataEvent> events;

    public static String decode(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return s;
    }
}
