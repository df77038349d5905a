/*
 * Dagger factory for the AccountViewModel class-name string that ViewModelNamesModule provides. It
 * throws if that value is null, and create always returns the one shared instance kept in
 * FactoryHolder.
 */
package com.dormenix.account;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ViewModelNameFactory implements Factory<String> {
    @Override
    public String get() {
        return provideViewModelName();
    }

    public static ViewModelNameFactory create() {
        return FactoryHolder.instance;
    }

    public static String provideViewModelName() {
        return Preconditions.checkNotNullFromProvides(ViewModelNamesModule.provideViewModelClassName());
    }
}
