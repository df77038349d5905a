package com.dormenix.fragment;

public interface NotesListFragment_GeneratedInjector {
    void injectNotesListFragment(NotesListFragment fragment);
}
