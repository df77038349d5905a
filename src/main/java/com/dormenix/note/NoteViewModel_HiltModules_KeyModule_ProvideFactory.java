package com.dormenix.note;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoteViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
    @Override
    public String get() {
        return provideKey();
    }

    public static NoteViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return NoteHolder.instance;
    }

    public static String provideKey() {
        return Preconditions.checkNotNullFromProvides(ViewModelKeyModule.provideKey());
    }
}
