/*
 * Keeps the single ReadingListKeyFactory, which is created when this class is first used.
 */
package com.dormenix.readinglist;

final class ReadingListKeyFactoryHolder {

    private ReadingListKeyFactoryHolder() {
        // no-op
    }

    static final ReadingListKeyFactory instance = new ReadingListKeyFactory();
}
