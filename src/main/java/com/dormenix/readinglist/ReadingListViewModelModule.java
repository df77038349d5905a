/*
 * Puts ReadingListDownloadViewModel into an injected Map<String, ViewModel>, keyed by its fully
 * qualified class name; the abstract binding needs no module instance.
 */
package com.dormenix.readinglist;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public abstract class ReadingListViewModelModule {

    private ReadingListViewModelModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.dormenix.readinglist.ReadingListDownloadViewModel")
    public abstract ViewModel bindViewModel(ReadingListDownloadViewModel viewModel);
}
