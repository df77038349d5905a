/*
 * Adds one fixed class-name string to an injected Set<String>; the private constructor keeps the
 * module static-only.
 */
package com.dormenix.readinglist;

import dagger.Provides;
import dagger.multibindings.IntoSet;

@dagger.Module
public final class ReadingListStringModule {

    private ReadingListStringModule() {
    }

    @Provides
    @IntoSet
    public static String provideReadingListName() {
        return "com.dormenix.readinglist.CouponViewModel";
    }
}
