package com.dormenix.note;

public interface NotesComponent {
    void injectNotesDialogFragment(NotesDialogFragment fragment);
}
