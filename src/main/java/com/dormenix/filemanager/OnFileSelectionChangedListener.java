/*
 * Notifies a single observer that the list adapter changed one file's selection flag.
 */
package com.dormenix.filemanager;

public interface OnFileSelectionChangedListener {

    void onFileSelectionChanged(FileItem file);
}
