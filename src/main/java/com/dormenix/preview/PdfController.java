package com.dormenix.preview;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.dormenix.database.note.HighlightEncodeGroup;
import com.dormenix.database.note.MarkStyle;
import com.dormenix.database.note.NoteData;
import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.note.NoteListState;
import com.dormenix.note.NoteViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Joins the reader to the book's notes: note edits go to NoteViewModel, and the notes of a page are
 * looked up and drawn once the page has loaded, and again after each change.
 */
class PdfController {
    final PDFPreviewFragment owner;
    NoteViewModel viewModel;
    private List<NoteData> notes = Collections.emptyList();

    PdfController(PDFPreviewFragment owner) {
        this.owner = owner;
    }

    private NoteViewModel viewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(owner).get(NoteViewModel.class);
        }
        return viewModel;
    }

    void observe(LifecycleOwner lifecycleOwner) {
        viewModel().getState().observe(lifecycleOwner, this::onStateChanged);
    }

    /**
     * The book's notes wait for their pages (those loaded already are drawn now), a page's notes are
     * drawn, and a note saved brings the book's notes again.
     */
    void onStateChanged(NoteListState state) {
        if (state.notes != null) {
            notes = state.notes;
            owner.pendingPages.clear();
            for (NoteData note : notes) {
                for (HighlightEncodeGroup group : note.getHighlightEncodeGroups()) {
                    if (!owner.pendingPages.contains(group.page)) {
                        owner.pendingPages.add(group.page);
                    }
                }
            }
            for (Integer page : new ArrayList<>(owner.loadedPages)) {
                flushPendingPages(owner.pendingPages, page);
            }
        } else if (state.matches != null) {
            owner.currentWidget().drawNotes(state.matches);
        } else if (state.action != null && state.success) {
            refreshNotes(owner.readingData);
        }
    }

    void refreshNotes(ReadingData readingData) {
        viewModel().loadNotes(readingData);
    }

    void addNote(ReadingData readingData, String highlightId, String sourceText, String note, MarkStyle markStyle, boolean sync) {
        viewModel().createHighlightNote(readingData, highlightId, sourceText, note, markStyle, sync);
    }

    void addHighlight(ReadingData readingData, String highlightId, String note, MarkStyle markStyle) {
        viewModel().editHighlightNote(readingData, highlightId, note, markStyle);
    }

    void updateNote(ReadingData readingData, long noteId, String text, MarkStyle markStyle) {
        viewModel().updateNoteStyle(readingData, noteId, text, markStyle);
    }

    void updateHighlightNote(ReadingData readingData, String highlightId, String text) {
        viewModel().editHighlightNote(readingData, highlightId, text, null);
    }

    /**
     * A page waiting for its notes has loaded: its notes are picked out of the book's.
     */
    void flushPendingPages(List<Integer> pendingPages, int page) {
        owner.loadedPages.add(page);
        if (pendingPages.remove(Integer.valueOf(page))) {
            viewModel().filterNotesByPage(notes, page);
        }
    }
}
