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
    public final List<NoteData> highlights;
    public final String keyword;
    public final NoteData current;
    public final int index;
    public final boolean hasMore;
    public final List<NoteData> extras;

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
        this.highlights = highlights;
        this.keyword = keyword;
        this.current = current;
        this.index = index;
        this.hasMore = hasMore;
        this.extras = extras;
    }
}
