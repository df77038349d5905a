/*
 * Callback contract for note actions: choosing a mark style, editing note text, setting a
 * highlight color, and dismissal.
 */
package com.dormenix.note;

import com.dormenix.database.note.MarkStyle;
import com.dormenix.database.note.NoteData;

public interface NoteEventListener {
    void onMarkStyleChosen(String highlight, MarkStyle style);

    void onNoteEdited(NoteData noteId, String text);

    void onHighlightNote(NoteData noteId, String color);

    void onNoteDismissed(String chapterKey, String sourceKey);
}
