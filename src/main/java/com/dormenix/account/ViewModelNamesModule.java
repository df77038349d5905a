/*
 * Dagger module that adds AccountViewModel's class name to a multibound set of strings; its
 * private constructor blocks instantiation.
 */
package com.dormenix.account;

import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoSet;

@Module
public final class ViewModelNamesModule {
    private ViewModelNamesModule() {
    }

    @Provides
    @IntoSet
    public static String provideViewModelClassName() {
        return "com.dormenix.account.AccountViewModel";
    }
}
