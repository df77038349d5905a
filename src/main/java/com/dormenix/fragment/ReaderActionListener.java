/*
 * Receives one of three selections through its own method: a note, a catalogue heading model or a
 * skip data entry.
 */
package com.dormenix.fragment;

import com.dormenix.catalogue.SkipData;
import com.dormenix.database.note.NoteData;
import com.dormenix.pdf2html.CatalogModel;

public interface ReaderActionListener {
    void onNoteSelected(NoteData selected);
    void onHeadingSelected(CatalogModel.HeadingModel headingModel);
    void onSkipSelected(SkipData skipData);
}
