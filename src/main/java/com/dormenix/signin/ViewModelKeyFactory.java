package com.dormenix.signin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewModelKeyFactory implements Factory<String> {
    @Override
    public String get() {
        return provideKey();
    }

    public static ViewModelKeyFactory create() {
        return SharedInstanceHolder.defaultInstance;
    }

    public static String provideKey() {
        return Preconditions.checkNotNullFromProvides(SignInViewModelModule2.provideViewModelClassName());
    }
}
