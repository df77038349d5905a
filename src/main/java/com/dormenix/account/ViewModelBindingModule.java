/*
 * Dagger module that adds AccountViewModel to a multibound map of ViewModel, keyed by its fully
 * qualified class name, so a map-based factory can build it from that string.
 */
package com.dormenix.account;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@Module
public abstract class ViewModelBindingModule {
    private ViewModelBindingModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.dormenix.account.AccountViewModel")
    public abstract ViewModel bindAccountViewModel(AccountViewModel accountViewModel);
}
