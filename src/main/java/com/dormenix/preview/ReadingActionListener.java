/*
 * Declares a Presenter that reacts to a ReadingData entry in two ways: a named action, or an
 * export request that carries three strings.
 */
package com.dormenix.preview;

import com.dormenix.base.Presenter;
import com.dormenix.database.readinglist.ReadingData;

interface ReadingActionListener extends Presenter {
    void onItemAction(ReadingData readingData, String action);

    void onExportRequested(ReadingData readingData, String first, String second, String third);
}
