/*
 * Implements NoteDao over NoteDataDao as an injected singleton, forwarding each call one to one.
 * List lookups by page replace a null DAO result with a new empty list so callers can iterate
 * without null checks, while single-note lookups pass null through. Write results become booleans:
 * updates need at least one changed row, while deletes also accept zero rows.
 */
package com.dormenix.note.sync;

import com.dormenix.database.note.NoteColorPartialBasic;
import com.dormenix.database.note.NoteData;
import com.dormenix.database.note.NoteDataDao;
import com.dormenix.database.note.NoteDataPartialBasic;
import com.dormenix.note.repository.NoteDao;
import com.dormenix.readinglist.ReadingListItemRequest;
import com.dormenix.utilities.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class NoteDataStore implements NoteDao {

    private final NoteDataDao noteDataDao;

    @Inject
    public NoteDataStore(NoteDataDao noteDataDao) {
        this.noteDataDao = noteDataDao;
    }

    @Override
    public long saveNote(NoteData noteData) {
        // Returns the DAO's insert result unchanged, with no conversion to boolean.
        return noteDataDao.insertNote(noteData);
    }

    @Override
    public List<NoteData> findNotes(long pageId) {
        List<NoteData> noteData = noteDataDao.getPaperNotes(pageId);
        // A new ArrayList rather than a shared immutable empty list, so callers may add to the
        // result.
        return noteData != null ? noteData : new ArrayList<>();
    }

    @Override
    public List<NoteData> findNotesByKey(long pageId, String key) {
        List<NoteData> noteData = noteDataDao.getPaperNotesByHighlightLines(pageId, key);
        return noteData != null ? noteData : new ArrayList<>();
    }

    @Override
    public List<NoteData> findNotesByText(long pageId, String key) {
        String data = ReadingListItemRequest.decodeString("");
        List<NoteData> noteData = noteDataDao.getPaperNotesByHighlightId(pageId, key, data);
        return noteData != null ? noteData : new ArrayList<>();
    }

    @Override
    public NoteData findNote(long pageId, String key) {
        String data = NetworkUtils.decodeString("");
        List<NoteData> noteData = noteDataDao.getPaperNotesByHighlightId(pageId, key, data);
        // Only the first match is returned and any further notes for the same page and key are
        // dropped; a null or empty list gives null.
        if(noteData != null && !noteData.isEmpty()) {
            return noteData.get(0);
        }
        return null;
    }

    @Override
    public NoteData getNote(long id) {
        return noteDataDao.getNoteDataById(id);
    }

    @Override
    public NoteData getNoteByUuid(String uuid) {
        return noteDataDao.getNoteDataByNoteId(uuid);
    }

    @Override
    public List<NoteData> getAllNotes() {
        return noteDataDao.getUnSyncNoteDataList();
    }

    @Override
    public boolean removeNote(NoteData note) {
        // A count of zero still returns true; only a negative count gives false.
        return noteDataDao.deleteNote(note) >= 0;
    }

    @Override
    public boolean updateNoteBasic(NoteDataPartialBasic basic) {
        // Unlike the deletes, updates need a positive count, so an update that touched no row
        // reports false.
        return noteDataDao.updateNoteDateBasicInfo(basic) > 0;
    }

    @Override
    public boolean updateNoteColor(NoteColorPartialBasic basic) {
        return noteDataDao.updateNoteColorBasicInfo(basic) > 0;
    }

    @Override
    public boolean deleteNoteById(long id) {
        return noteDataDao.deleteNoteById(id) >= 0;
    }

    @Override
    public boolean updateNote(NoteData note) {
        return noteDataDao.updateNoteData(note) > 0;
    }

    @Override
    public boolean deleteNoteByUuid(String uuid) {
        return noteDataDao.deleteNoteDataByNoteId(uuid) >= 0;
    }

    @Override
    public void clearNotes() {
        // The DAO's result is discarded, so callers get no count of removed notes.
        noteDataDao.deleteAllNotes();
    }
}
