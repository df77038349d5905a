/*
 * Note storage contract: lookups by paper id plus a highlight id or text, by note id, or by uuid,
 * along with save, full and partial updates, deletions and a bulk clear.
 */
package com.dormenix.note.repository;

import com.dormenix.database.note.NoteColorPartialBasic;
import com.dormenix.database.note.NoteData;
import com.dormenix.database.note.NoteDataPartialBasic;

import java.util.List;

/**
 * 数据操作接口 - NoteDao
 */
public interface NoteDao {

    List<NoteData> findNotes(long paperId);

    List<NoteData> findNotesByKey(long paperId, String highlightId);

    List<NoteData> findNotesByText(long paperId, String text);

    NoteData findNote(long paperId, String text);

    long saveNote(NoteData note);

    boolean updateNote(NoteData note);

    /**
     * Partial updates take a subset of fields instead of a whole NoteData.
     */
    boolean updateNoteBasic(NoteDataPartialBasic dataPartial);

    boolean updateNoteColor(com.dormenix.database.note.NoteColorPartialBasic dataPartial);

    boolean removeNote(NoteData note);

    boolean deleteNoteById(long noteId);

    NoteData getNote(long noteId);

    NoteData getNoteByUuid(String uuid);

    List<NoteData> getAllNotes();

    boolean deleteNoteByUuid(String uuid);

    void clearNotes();
}
