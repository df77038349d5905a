package com.dormenix.sync;

import org.robolectric.annotation.Config;
import android.app.Application;
import static com.dormenix.database.TestDatabase.io;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.api.client.util.DateTime;
import com.dormenix.database.AppDatabase;
import com.dormenix.database.TestDatabase;
import com.dormenix.database.event.NoteDataEvent;
import com.dormenix.database.note.NoteData;
import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.note.repository.EventRepository;
import com.dormenix.note.repository.NoteRepository;
import com.dormenix.note.sync.NoteDataEventStore;
import com.dormenix.note.sync.NoteDataStore;
import com.dormenix.readinglist.source.ReadingListRepository;
import com.dormenix.readinglist.source.local.ReadingListLocalDataSource;
import com.dormenix.utilities.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The local half of the notes' sync on Robolectric's SQLite: the batch chosen for sending, the server's results
 * and events applied to the notes, and the sync state kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncRepositoryTest {
    private NoteRepository notes;
    private EventRepository events;
    private ReadingListRepository readings;
    private SyncRepository sync;

    @Before
    public void setUp() throws Exception {
        AppDatabase db = TestDatabase.reset();
        notes = new NoteRepository(new NoteDataStore(db.noteDataDao()));
        events = new EventRepository(new NoteDataEventStore(db.noteDataEventDao()));
        readings = new ReadingListRepository(new ReadingListLocalDataSource(db.readingDataDao()));
        sync = new SyncRepository(notes, events, null, readings);
    }

    @Test
    public void sendsNewNotesEventsAndGivesThemTheServersId() throws Throwable {
        io(() -> {
            long written = notes.saveNote(note(null, 1, "text"));
            events.updateEvent(event(null, null, written, Collections.singletonMap("text", "text")));
            events.insertEvent(event(null, null, 99, null));   // a note deleted before it was ever sent

            List<NoteDataEvent> batch = sync.eventsToSend();
            assertEquals(1, batch.size());
            assertEquals(1, events.getAllEvents().size());

            events.updateEvent(event(null, null, written, Collections.singletonMap("text", "changed")));
            NoteDataEvent result = event("e1", "n1", 0, null);
            sync.applyResults(batch, Collections.singletonList(result));
            assertEquals("n1", notes.getNote(written).noteId);
            assertEquals("e1", events.getEventsByNote(written).get(0).eventId);
            assertEquals("n1", sync.eventsToSend().get(0).dataId);
            assertEquals(result.eventAt.toStringRfc3339(), AppPrefs.loadStringPairAlt().second);
        });
    }

    @Test
    public void appliesTheServersNoteEvents() throws Throwable {
        io(() -> {
            ReadingData reading = new ReadingData();
            reading.readingId = "r1";
            long paper = readings.insertAndGetId(reading);
            long local = notes.saveNote(note("n1", paper, "old"));

            sync.applyEvents(Arrays.asList(
                    event("e1", "n1", 0, Collections.singletonMap("note_content", "changed")),
                    event("e2", "n2", 0, Map.of("reading_id", "r1", "note_content", "new")),
                    event("e3", "n3", 0, Map.of("reading_id", "r9", "note_content", "elsewhere"))));

            assertEquals("changed", notes.getNote(local).noteContent);
            assertEquals(paper, notes.getNote(local).paperRowId);
            assertEquals(paper, notes.getNoteByUuid("n2").paperRowId);
            assertNull(notes.getNoteByUuid("n3"));   // its reading isn't on the device
            assertEquals("e1", events.getEventsByNote(local).get(0).eventId);

            sync.applyEvents(Collections.singletonList(event("e4", "n1", 0, null)));
            assertNull(notes.getNote(local));
            assertTrue(events.getEventsByNote(local).isEmpty());
        });
    }

    private static NoteData note(String noteId, long paperRowId, String content) {
        NoteData note = new NoteData();
        note.noteId = noteId;
        note.paperRowId = paperRowId;
        note.noteContent = content;
        return note;
    }

    private static NoteDataEvent event(String eventId, String noteId, long rowId, Map<String, Object> data) {
        NoteDataEvent event = new NoteDataEvent();
        event.eventId = eventId;
        event.eventAt = eventId != null ? new DateTime(System.currentTimeMillis()) : null;
        event.dataId = noteId;
        event.dataLocalRowId = rowId;
        event.data = data;
        return event;
    }
}
