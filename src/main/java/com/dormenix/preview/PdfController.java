package com.dormenix.preview;

import androidx.lifecycle.ViewModelProvider;

import com.dormenix.database.note.MarkStyle;
import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.note.NoteListState;
import com.dormenix.note.NoteViewModel;

import java.util.List;

/**
 * Joins the reader to the book's notes: note edits go to NoteViewModel, and the notes of a page are
 * looked up once the page has loaded.
 */
class PdfController {
    final PDFPreviewFragment owner;
    private NoteViewModel viewModel;

    PdfController(PDFPreviewFragment owner) {
        this.owner = owner;
    }

    private NoteViewModel viewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(owner).get(NoteViewModel.class);
        }
        return viewModel;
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
        if (!pendingPages.remove(Integer.valueOf(page))) {
            return;
        }
        NoteListState state = viewModel().getState().getValue();
        if (state != null && state.notes != null) {
            viewModel().filterNotesByPage(state.notes, page);
        }
    }
}
