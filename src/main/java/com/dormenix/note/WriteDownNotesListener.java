/*
 * Callback that receives the WriteDownNotesDialogFragment when it is ready.
 */
package com.dormenix.note;

public interface WriteDownNotesListener {
    void onNotesDialogReady(WriteDownNotesDialogFragment dialog);
}
