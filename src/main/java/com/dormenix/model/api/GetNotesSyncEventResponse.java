/*
 * Response carrying a data type and a list of note sync events.
 */
package com.dormenix.model.api;

import com.google.gson.annotations.SerializedName;
import com.dormenix.database.event.NoteDataEvent;

import java.util.List;

public class GetNotesSyncEventResponse {
    @SerializedName("data_type")
    public String dataType;
    public List<NoteDataEvent> events;
}
