/*
 * Dagger factory for a String taken from ReadingListStringModule, with one shared instance handed
 * out through a holder class.
 */
package com.dormenix.readinglist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReadingListKeyFactory implements Factory<String> {

    @Override
    public String get() {
        return provideKey();
    }

    public static ReadingListKeyFactory create() {
        // Returns the same instance every time, kept in ReadingListKeyFactoryHolder.
        return ReadingListKeyFactoryHolder.instance;
    }

    public static String provideKey() {
        // Throws NullPointerException if the module method returns null.
        return Preconditions.checkNotNullFromProvides(
                ReadingListStringModule.provideReadingListName());
    }
}
