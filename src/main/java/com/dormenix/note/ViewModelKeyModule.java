package com.dormenix.note;

import dagger.Provides;
import dagger.multibindings.IntoSet;

/**
 * Module providing the class name of {@link NoteViewModel} as a key for the app-wide ViewModel factory.
 */
@dagger.Module
public final class ViewModelKeyModule {
    private ViewModelKeyModule() {
    }

    @Provides
    @IntoSet
    public static String provideKey() {
        return "com.dormenix.note.NoteViewModel";
    }
}
