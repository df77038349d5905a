package com.dormenix.search;

import com.dormenix.database.readinglist.ReadingData;

public interface SearchCallback {
    void onTagEdit(ReadingData readingData, int position);
    void onDelete(ReadingData readingData, int position);
    void onMove(ReadingData readingData, int position);
    void onRename(ReadingData readingData, int position);
}
