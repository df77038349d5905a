package com.dormenix.note;

public interface WriteDownNotesComponent {
    void injectWriteDownNotesDialogFragment(WriteDownNotesDialogFragment fragment);
}
