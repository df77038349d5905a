/*
 * Dagger module contributing NoteViewModel into a multibound map of ViewModel, keyed by its class
 * name string; the private constructor prevents instances.
 */
package com.dormenix.note;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * ViewModel 绑定 Module
 */
@Module
public abstract class NoteViewModelModule {

    private NoteViewModelModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.dormenix.note.NoteViewModel")
    public abstract ViewModel bindNoteViewModel(NoteViewModel viewModel);
}
