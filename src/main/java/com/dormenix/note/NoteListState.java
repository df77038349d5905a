/*
 * Immutable snapshot of the notes screen: three note lists, a string, a selected note with its
 * index, a flag, and an optional extra list. Lists are stored as given, not copied.
 */
package com.dormenix.note;

import com.dormenix.database.note.NoteData;

import java.util.Collections;
import java.util.List;

/**
 * 笔记页面的 UI 状态。
 */
public class NoteListState {
    public final List<NoteData> notes;
    public final List<NoteData> matches;
    /**
     * Filled from the constructor's highlights argument.
     */
    public final List<NoteData> noteList;
    /**
     * Filled from the keyword argument.
     */
    public final String action;
    public final NoteData note;
    public final int position;
    /**
     * Filled from the hasMore argument.
     */
    public final boolean success;
    public final List<NoteData> extras;

    /**
     * Shorter form that supplies an immutable empty list for extras, so that field is never null
     * when built through this constructor.
     */
    public NoteListState(List<NoteData> notes,
                         List<NoteData> matches,
                         List<NoteData> highlights,
                         String keyword,
                         NoteData current,
                         int index,
                         boolean hasMore) {
        this(notes, matches, highlights, keyword, current, index, hasMore, Collections.emptyList());
    }

    public NoteListState(List<NoteData> notes,
                         List<NoteData> matches,
                         List<NoteData> highlights,
                         String keyword,
                         NoteData current,
                         int index,
                         boolean hasMore,
                         List<NoteData> extras) {
        this.notes = notes;
        this.matches = matches;
        this.noteList = highlights;
        this.action = keyword;
        this.note = current;
        this.position = index;
        this.success = hasMore;
        this.extras = extras;
    }
}
