package com.dormenix.note.sync;

import static com.dormenix.database.TestDatabase.io;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dormenix.database.TestDatabase;
import com.dormenix.database.event.NoteDataEvent;
import com.dormenix.di.DatabaseModule;
import com.dormenix.di.NoteDataEventDaoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoteDataEventStoreTest {
    private NoteDataEventStore store;

    @Before
    public void setUp() throws Exception {
        TestDatabase.reset();
        store = new NoteDataEventStore(NoteDataEventDaoProvider.proxyProvideNoteDataEventDao(new DatabaseModule()));
    }

    private static NoteDataEvent event(long rowId, String noteId) {
        NoteDataEvent event = new NoteDataEvent();
        event.dataLocalRowId = rowId;
        event.dataId = noteId;
        return event;
    }

    @Test
    public void aDeleteEventTakesThePlaceOfTheNotesUnsyncedEvents() throws Throwable {
        io(() -> {
            assertTrue(store.updateEvent(event(5, "n5")));
            store.updateEvent(event(6, "n6"));
            assertEquals(1, store.getEventsByUuid("n5").size());

            assertTrue(store.insertEvent(event(5, "n5")));
            assertEquals(2, store.getAllEvents().size());

            store.deleteEventsForNote(5);
            assertEquals("n6", store.getAllEvents().get(0).dataId);
            assertEquals(1, store.getAllEvents().size());
        });
    }
}
