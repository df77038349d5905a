/*
 * Dagger module that puts CouponViewModel into the ViewModel map under its class name as a string
 * key.
 */
package com.dormenix.readinglist;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public abstract class ReadingListCoordinatorModule {
    private ReadingListCoordinatorModule() {}

    /**
     * The key string must match the one the map's consumer looks up, or the view model will not be
     * found.
     */
    @Binds
    @IntoMap
    @StringKey("com.dormenix.readinglist.CouponViewModel")
    public abstract ViewModel bindReadingListCoordinator(CouponViewModel vm);
}
