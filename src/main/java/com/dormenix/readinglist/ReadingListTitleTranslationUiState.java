/*
 * Immutable pairing of a reading item with an integer status for translating its title.
 */
package com.dormenix.readinglist;

import com.dormenix.database.readinglist.ReadingData;

public class ReadingListTitleTranslationUiState {
    public final ReadingData reading;
    public final int status;

    public ReadingListTitleTranslationUiState(ReadingData reading, int status) {
        this.reading = reading;
        this.status = status;
    }
}
