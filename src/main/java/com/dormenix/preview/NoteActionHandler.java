/*
 * Receives note events and turns them into pdfController calls against the fragment's readingData,
 * plus highlight rebinding on the fragment. It keeps the page, highlight and source ids given at
 * construction. onMarkStyleChosen uses them to choose between attaching a note to an existing
 * highlight and creating a highlight on a page.
 */
package com.dormenix.preview;

import com.dormenix.database.layout.LayoutMeta;
import com.dormenix.database.note.MarkStyle;
import com.dormenix.database.note.NoteData;
import com.dormenix.note.NoteEventListener;
import com.dormenix.readinglist.source.ReadingRecordRepository;
import com.dormenix.utilities.StringHelper;

// Note action handler
class NoteActionHandler implements NoteEventListener {
    final PDFPreviewFragment pdfPreviewFragment;
    final String pageId;
    final String highlightId;
    final String sourceId;
    NoteActionHandler(PDFPreviewFragment pdfPreviewFragment, String pageId, String highlightId, String sourceId) {
        this.pdfPreviewFragment = pdfPreviewFragment;
        this.pageId = pageId;
        this.highlightId = highlightId;
        this.sourceId = sourceId;
    }
    @Override
    public void onMarkStyleChosen(String note, MarkStyle markStyle) {
        // A null or empty pageId sends the note to addNote with highlightId and sourceId; any
        // other pageId creates a highlight on that page through addHighlight.
        if (StringHelper.isNullOrEmpty(pageId)) {
            pdfPreviewFragment.pdfController.addNote(pdfPreviewFragment.readingData, highlightId, sourceId, note, markStyle, true);
        } else {
            pdfPreviewFragment.pdfController.addHighlight(pdfPreviewFragment.readingData, pageId, note, markStyle);
        }
    }
    @Override
    public void onNoteEdited(NoteData note, String text) {
        // A note whose type differs from the decoded constant first has its highlight rebound with
        // a decoded detail value, and only then is its text updated.
        if (!ReadingRecordRepository.decodeXor("").equals(note.type)) {
            pdfPreviewFragment.bindHighlight(note.highlightId, LayoutMeta.decodeValue(""));
        }
        pdfPreviewFragment.pdfController.updateNote(pdfPreviewFragment.readingData, note._id, text, note.markStyle);
    }
    @Override
    public void onHighlightNote(NoteData note, String text) {
        pdfPreviewFragment.pdfController.updateHighlightNote(pdfPreviewFragment.readingData, note.highlightId, text);
    }
    @Override
    public void onNoteDismissed(String highlightId, String detail) {
        pdfPreviewFragment.bindHighlight(highlightId, detail);
        // The refresh runs 50 ms after bindHighlight and is dropped if the fragment no longer has
        // a context by then.
        pdfPreviewFragment.handler.postDelayed(() -> {
            if (pdfPreviewFragment.getContext() == null) {
                return;
            }
            pdfPreviewFragment.pdfController.refreshNotes(pdfPreviewFragment.readingData);
        }, 50);
    }
}
