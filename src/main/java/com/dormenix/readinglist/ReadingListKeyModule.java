package com.dormenix.readinglist;

import dagger.Provides;
import dagger.multibindings.IntoSet;

/**
 * Module providing the class name of {@link ReadingListDownloadViewModel} as a key for the app-wide ViewModel factory.
 */
@dagger.Module
public final class ReadingListKeyModule {
    private ReadingListKeyModule() {}

    @Provides
    @IntoSet
    public static String provideReadingListKey() {
        return "com.dormenix.readinglist.ReadingListDownloadViewModel";
    }
}
