/*
 * Keeps a single ReadingListStringFactory, which is created when this class is first used.
 */
package com.dormenix.readinglist;

final class ReadingListSettingsHolder {
    private ReadingListSettingsHolder(){
        // no-op
    }

    static final ReadingListStringFactory instance = new ReadingListStringFactory();
}
