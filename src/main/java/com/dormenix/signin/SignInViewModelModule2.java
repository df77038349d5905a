/*
 * Dagger module that adds the sign-in view model's class name to a multibound set of Strings.
 */
package com.dormenix.signin;

import dagger.Provides;
import dagger.multibindings.IntoSet;

@dagger.Module
public final class SignInViewModelModule2 {

    /**
     * Private because the only provider is static, so Dagger never needs an instance.
     */
    private SignInViewModelModule2() {
    }

    @Provides
    @IntoSet
    public static String provideViewModelClassName() {
        return "com.dormenix.signin.SignInViewModel";
    }
}
