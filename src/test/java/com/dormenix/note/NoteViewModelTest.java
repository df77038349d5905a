package com.dormenix.note;

import org.robolectric.annotation.Config;
import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dormenix.database.AppDatabase;
import com.dormenix.database.TestDatabase;
import com.dormenix.database.event.NoteDataEvent;
import com.dormenix.database.note.MarkStyle;
import com.dormenix.database.note.NoteData;
import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.note.repository.EventRepository;
import com.dormenix.note.repository.NoteRepository;
import com.dormenix.note.sync.NoteDataEventStore;
import com.dormenix.note.sync.NoteDataStore;
import com.dormenix.session.SessionManager;
import com.dormenix.session.store.DatabaseSessionStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Notes and highlights through NoteViewModel and its stores on Robolectric's SQLite, signed out (no sync):
 * every change is kept as an unsynced note event. Each test starts from a fresh database (TestDatabase).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoteViewModelTest {
    private static final String LINES = "[{\"page\":2}]";

    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private final List<NoteListState> states = new ArrayList<>();
    private final ReadingData reading = new ReadingData();
    private NoteRepository notes;
    private EventRepository events;
    private NoteViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(io));
        AppDatabase db = TestDatabase.reset();
        notes = new NoteRepository(new NoteDataStore(db.noteDataDao()));
        events = new EventRepository(new NoteDataEventStore(db.noteDataEventDao()));
        SessionManager session = new SessionManager(new DatabaseSessionStore(db.userDao()), null);
        viewModel = new NoteViewModel(session, notes, events, null);
        viewModel.getState().observeForever(states::add);
        reading._id = 7;
        reading.readingId = "r7";
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        io.shutdownNow();
    }

    @Test
    public void highlightsThenEditsRecoloursAndDeletesWithEvents() throws Exception {
        NoteData note = highlight("quoted text", "first thought", "yellow");
        assertEquals("r7", note.readingId);
        assertEquals(note._id, onDb(events::getAllEvents).get(0).dataLocalRowId);
        assertEquals("first thought", onDb(events::getAllEvents).get(0).data.get("note_content"));

        viewModel.updateNoteStyle(reading, note._id, "second thought", note.markStyle);
        settle();
        assertTrue(last().success);
        assertEquals("second thought", onDb(() -> notes.getNote(note._id)).noteContent);

        viewModel.updateNoteColor(reading, note.highlightId, "green");
        settle();
        assertTrue(last().success);
        assertEquals("green", onDb(() -> notes.getNote(note._id)).markStyle.color);

        List<NoteDataEvent> unsynced = onDb(events::getAllEvents);
        assertEquals(3, unsynced.size());
        assertEquals("second thought", unsynced.get(1).data.get("note_content"));
        assertTrue(unsynced.get(2).dataFields.contains("mark_style"));

        viewModel.deleteNote(reading, note, 0);
        settle();
        assertTrue(last().success);
        assertEquals(0, last().position);
        assertNull(onDb(() -> notes.getNote(note._id)));
        // the deletion takes the place of the note's unsynced events
        unsynced = onDb(events::getAllEvents);
        assertEquals(1, unsynced.size());
        assertEquals(note._id, unsynced.get(0).dataLocalRowId);
    }

    @Test
    public void writesDownNotesOnAHighlightAndListsThem() throws Exception {
        NoteData first = highlight("quoted text", "first thought", "yellow");
        viewModel.createNote(reading, first.highlightId, "quoted text", "written down", true);
        settle();
        assertTrue(last().success);
        assertEquals(LINES, last().note.getHighlightLinesJsonString());

        viewModel.loadHighlightGroupNotes(reading, first.highlightId);
        settle();
        assertEquals(2, last().noteList.size());
        assertEquals("written down", last().noteList.get(1).noteContent);

        highlight("elsewhere", "other page", "blue", "[{\"page\":5}]");
        viewModel.loadNotes(reading);
        settle();
        List<NoteData> all = last().notes;
        assertEquals(3, all.size());
        viewModel.filterNotesByPage(all, 2);
        settle();
        assertEquals(2, last().matches.size());
        assertEquals(3, onDb(events::getAllEvents).size());
    }

    @Test
    public void unknownHighlightOrNoteChangesNothing() throws Exception {
        viewModel.createNote(reading, "missing", "quoted text", "note", true);
        settle();
        assertFalse(last().success);
        viewModel.deleteNoteById(reading, 99, 3);
        settle();
        assertFalse(last().success);
        assertEquals(3, last().position);
        assertTrue(onDb(() -> notes.findNotes(reading._id)).isEmpty());
        assertTrue(onDb(events::getAllEvents).isEmpty());
    }

    private NoteData highlight(String text, String content, String color) throws Exception {
        return highlight(text, content, color, LINES);
    }

    private NoteData highlight(String text, String content, String color, String lines) throws Exception {
        viewModel.createHighlightNote(reading, lines, text, content, new MarkStyle(color), true);
        settle();
        assertTrue(last().success);
        return last().note;
    }

    private NoteListState last() {
        return states.get(states.size() - 1);
    }

    private <T> T onDb(Callable<T> job) throws Exception {
        return io.submit(job).get();
    }

    private void settle() throws Exception {
        for (int i = 0; i < 3; i++) {
            io.submit(() -> null).get();
            ShadowLooper.idleMainLooper();
        }
    }
}
