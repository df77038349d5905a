package com.dormenix.readinglist.source.local;

import static com.dormenix.database.TestDatabase.io;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dormenix.database.TestDatabase;
import com.dormenix.database.event.ReadingDataEvent;
import com.dormenix.di.DatabaseModule;
import com.dormenix.di.ReadingDataEventDaoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReadingListEventLocalDataSourceTest {
    private ReadingListEventLocalDataSource source;

    @Before
    public void setUp() throws Exception {
        TestDatabase.reset();
        source = new ReadingListEventLocalDataSource(
                ReadingDataEventDaoProvider.proxyProvideReadingDataEventDao(new DatabaseModule()));
    }

    private static ReadingDataEvent event(long rowId, String eventId) {
        ReadingDataEvent event = new ReadingDataEvent();
        event.dataLocalRowId = rowId;
        event.eventId = eventId;
        event.data = Collections.singletonMap("title", "Paper");
        event.dataFields = Collections.singletonList("title");
        return event;
    }

    @Test
    public void eventComesBackWithItsData() throws Throwable {
        io(() -> {
            assertTrue(source.insert(event(7, null)));
            ReadingDataEvent read = source.getAllEvents().get(0);
            assertEquals(7, read.dataLocalRowId);
            assertEquals("Paper", read.data.get("title"));
            assertEquals(Collections.singletonList("title"), read.dataFields);
        });
    }

    @Test
    public void unsyncedEventsAreReplacedWithoutTouchingSyncedOnes() throws Throwable {
        io(() -> {
            source.insert(event(7, "e1"));
            source.insert(event(7, null));
            source.insert(event(7, null));
            source.insert(event(8, null));
            assertEquals(3, source.getAllEvents().size());
            assertEquals(2, source.getEventsSince(7).size());
            assertEquals("e1", source.getEventsBefore(7).get(0).eventId);

            // merging: one event takes the place of row 7's unsynced events
            assertTrue(source.delete(event(7, null)));
            assertEquals(1, source.getEventsSince(7).size());
            assertEquals(3, source.getEventsForReading(7).size() + source.getEventsForReading(8).size());

            // after the upload the sent events go and the server's one is kept as synced
            List<ReadingDataEvent> sent = source.getAllEvents();
            assertTrue(source.replaceEvents(event(7, "e2"), sent));
            assertEquals(0, source.getAllEvents().size());
            assertEquals(2, source.getEventsBefore(7).size());

            // deleting by row id
            source.hasEventsForReading(7);
            assertEquals(0, source.getEventsForReading(7).size());
        });
    }
}
