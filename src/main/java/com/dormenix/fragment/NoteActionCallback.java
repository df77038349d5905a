package com.dormenix.fragment;

import com.dormenix.database.note.MarkStyle;
import com.dormenix.database.note.NoteData;
import com.dormenix.note.NoteEventListener;
import com.dormenix.utilities.StringHelper;

/**
 * 笔记对话框回调 - 转发给 NotesListFragment 的 ViewModel 处理
 */
class NoteActionCallback implements NoteEventListener {

    final NotesListFragment fragment;
    final String noteKey;
    final String chapterKey;
    final String sourceKey;

    NoteActionCallback(NotesListFragment fragment, String noteKey,
                       String chapterKey, String sourceKey) {
        this.fragment = fragment;
        this.noteKey = noteKey;
        this.chapterKey = chapterKey;
        this.sourceKey = sourceKey;
    }

    @Override
    public void onMarkStyleChosen(String highlightText, MarkStyle style) {
        if (StringHelper.isNullOrEmpty(noteKey)) {
            fragment.viewModel.createHighlightNote(
                    fragment.readingData, chapterKey, sourceKey, highlightText, style, true
            );
        } else {
            fragment.viewModel.editHighlightNote(fragment.readingData, noteKey, highlightText, style);
        }
    }

    @Override
    public void onNoteEdited(NoteData data, String content) {
        fragment.viewModel.updateNoteStyle(fragment.readingData, data._id, content, data.markStyle);
    }

    @Override
    public void onHighlightNote(NoteData data, String color) {
        fragment.viewModel.updateNoteColor(fragment.readingData, data.highlightId, color);
    }

    @Override
    public void onNoteDismissed(String chapterKey, String sourceKey) {
        fragment.viewModel.loadNotes(fragment.readingData);
    }
}
