package com.dormenix.search;

import com.dormenix.database.readinglist.ReadingData;

public interface ReadingMenuListener {
    void onSaveToLibrary(ReadingData readingData, int position);
    void onRemove(ReadingData readingData, int position);
    void onShareFileMissing(ReadingData readingData, int position);
    void onRename(ReadingData readingData, int position);
}
