/*
 * Supplies a String for injection from ReadingListKeyModule.provideReadingListKey(), computed
 * again on every get() call with no caching.
 */
package com.dormenix.readinglist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReadingListStringFactory implements Factory<String> {

    @Override
    public String get() {
        return provideString();
    }

    public static ReadingListStringFactory create() {
        return ReadingListSettingsHolder.instance;
    }

    public static String provideString() {
        // A null key makes this throw NullPointerException instead of returning null.
        return Preconditions.checkNotNullFromProvides(ReadingListKeyModule.provideReadingListKey());
    }
}
