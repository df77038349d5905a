package com.dormenix.note.sync;

import static com.dormenix.database.TestDatabase.io;
import static com.dormenix.database.TestDatabase.throughParcel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dormenix.database.TestDatabase;
import com.dormenix.database.note.MarkStyle;
import com.dormenix.database.note.NoteColorPartialBasic;
import com.dormenix.database.note.NoteData;
import com.dormenix.database.note.NoteDataPartialBasic;
import com.dormenix.di.DatabaseModule;
import com.dormenix.di.NoteDataDaoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoteDataStoreTest {
    private NoteDataStore store;

    @Before
    public void setUp() throws Exception {
        TestDatabase.reset();
        store = new NoteDataStore(NoteDataDaoProvider.proxyProvideNoteDataDao(new DatabaseModule()));
    }

    // the type that NoteViewModel gives a note, "" while the strings are hidden
    private static NoteData note(long paperRowId, String highlightId, String type) {
        NoteData note = new NoteData();
        note.paperRowId = paperRowId;
        note.highlightId = highlightId;
        note.type = type;
        note.noteContent = "content";
        note.markStyle = new MarkStyle("#ff0000");
        note.setHighlightLines("[{\"page\":4}]");
        return note;
    }

    @Test
    public void noteComesBackWithItsStyleAndLines() throws Throwable {
        io(() -> {
            NoteData read = store.getNote(store.saveNote(note(1, "h1", "")));
            assertEquals("#ff0000", read.markStyle.color);
            assertEquals(4, read.getHighlightEncodeGroups().get(0).page);
            assertEquals(1, store.findNotesByKey(1, "[{\"page\":4}]").size());
        });
    }

    @Test
    public void notesAreFoundByHighlightAndTypeRecoloredUpdatedAndDeleted() throws Throwable {
        io(() -> {
            long id = store.saveNote(note(1, "h1", ""));
            store.saveNote(note(1, "h1", "other"));
            store.saveNote(note(2, "h1", ""));
            assertEquals(id, store.findNote(1, "h1")._id);
            assertEquals(3, store.getAllNotes().size());

            assertTrue(store.updateNoteColor(new NoteColorPartialBasic(id, "#00ff00")));
            assertEquals("#00ff00", store.getNote(id).markStyle.color);
            assertEquals("content", store.getNote(id).noteContent);

            NoteData edited = store.getNote(id);
            edited.noteContent = "edited";
            assertTrue(store.updateNote(edited));
            assertEquals("edited", store.getNote(id).noteContent);
            assertTrue(store.removeNote(store.getNote(id)));
            assertNull(store.getNote(id));
            id = store.saveNote(note(1, "h1", ""));

            store.deleteNoteById(id);
            assertNull(store.getNote(id));
            assertEquals(2, store.findNotes(1).size() + store.findNotes(2).size());
        });
    }

    @Test
    public void aBasicUpdateHandedThroughAParcelKeepsItsTime() throws Throwable {
        io(() -> {
            long id = store.saveNote(note(1, "h1", ""));
            NoteDataPartialBasic basic = new NoteDataPartialBasic(id, "edited", new MarkStyle("#00ff00"));
            assertTrue(store.updateNoteBasic(throughParcel(basic, NoteDataPartialBasic.CREATOR)));

            NoteData read = store.getNote(id);
            assertEquals("edited", read.noteContent);
            assertEquals(basic.updateAt.getValue(), read.updateAt.getValue());
        });
    }
}
