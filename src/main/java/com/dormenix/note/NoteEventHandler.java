/*
 * Routes note callbacks to the activity's view model, always passing the activity's current
 * readingData. The note, chapter and source keys are fixed at construction, so one handler serves
 * one note target for its whole life.
 */
package com.dormenix.note;

import com.dormenix.database.note.MarkStyle;
import com.dormenix.database.note.NoteData;
import com.dormenix.utilities.StringHelper;

/**
 * 笔记事件回调 - 转发给 NotesListActivity 的 ViewModel 处理
 */
class NoteEventHandler implements NoteEventListener {

    final NotesListActivity activity;
    /**
     * Null or empty means no note exists yet, so a chosen style creates a new highlight note
     * instead of editing this one.
     */
    final String noteKey;
    final String chapterKey;
    final String sourceKey;

    NoteEventHandler(NotesListActivity activity, String noteKey,
                     String chapterKey, String sourceKey) {
        this.activity = activity;
        this.noteKey = noteKey;
        this.chapterKey = chapterKey;
        this.sourceKey = sourceKey;
    }

    @Override
    public void onMarkStyleChosen(String highlightText, MarkStyle style) {
        if (StringHelper.isNullOrEmpty(noteKey)) {
            activity.viewModel.createHighlightNote(
                    activity.readingData, chapterKey, sourceKey, highlightText, style, true
            );
        } else {
            activity.viewModel.editHighlightNote(activity.readingData, noteKey, highlightText, style);
        }
    }

    @Override
    public void onNoteEdited(NoteData data, String content) {
        // Passes the note's current markStyle alongside the new content, so the style stays as
        // stored on data.
        activity.viewModel.updateNoteStyle(activity.readingData, data._id, content, data.markStyle);
    }

    @Override
    public void onHighlightNote(NoteData data, String color) {
        activity.viewModel.updateNoteColor(activity.readingData, data.highlightId, color);
    }

    @Override
    public void onNoteDismissed(String chapterKey, String sourceKey) {
        // Both arguments are ignored; the whole note list for readingData is reloaded instead.
        activity.viewModel.loadNotes(activity.readingData);
    }
}
