package com.dormenix.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.api.client.util.DateTime;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dormenix.database.readinglist.ReadingDataPartialBasic;
import com.dormenix.utilities.gson.GsonTypeAdapterFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GsonExclusionTest {

    @Test
    public void syncMapLeavesLocalFieldsOutAndWritesDatesAsText() {
        ReadingDataPartialBasic data = new ReadingDataPartialBasic(7, "Title", "name", null, "share", "/sdcard/a.pdf", 42);
        data.updateAt = new DateTime(1700000000000L);

        Map<String, Object> synced = data.convertValue();
        assertEquals("Title", synced.get("title"));
        assertFalse(synced.containsKey("_id"));
        assertFalse(synced.containsKey("file_path"));
        assertFalse(synced.containsKey("file_size"));
        assertEquals(data.updateAt.toStringRfc3339(), synced.get("update_at"));

        // with nulls serialized the exclusion is off: the local fields stay in
        Map<String, Object> full = data.convertValue(true);
        assertEquals("/sdcard/a.pdf", full.get("file_path"));
        assertTrue(full.containsKey("_id"));
    }

    @Test
    public void datesReadBackFromText() {
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();
        DateTime date = new DateTime(1700000000000L);
        assertEquals(date.getValue(), gson.fromJson(gson.toJson(date), DateTime.class).getValue());
        assertEquals("null", gson.toJson(null, DateTime.class));
    }
}
