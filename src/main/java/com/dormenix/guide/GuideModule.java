package com.dormenix.guide;

import dagger.Provides;
import dagger.multibindings.IntoSet;

/**
 * Module providing the class name of {@link GuideViewModel} as a key for the app-wide ViewModel factory.
 */
@dagger.Module
public final class GuideModule {
    private GuideModule() {
    }

    @Provides
    @IntoSet
    public static String provideKey() {
        return "com.dormenix.guide.GuideViewModel";
    }
}
