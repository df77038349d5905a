package com.dormenix.guide;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public abstract class GuideViewModelModule {
    private GuideViewModelModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.dormenix.guide.GuideViewModel")
    public abstract ViewModel bindViewModel(GuideViewModel viewModel);
}
