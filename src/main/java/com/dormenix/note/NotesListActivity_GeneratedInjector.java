package com.dormenix.note;

public interface NotesListActivity_GeneratedInjector {
    void injectNotesListActivity(NotesListActivity activity);
}
