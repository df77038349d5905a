/*
 * Dagger module that binds SignInViewModel into the multibound map of ViewModel instances, under a
 * key that is its fully qualified class name, so a map-based factory can look it up by that
 * string.
 */
package com.dormenix.signin;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public abstract class SignInViewModelModule {
    private SignInViewModelModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.dormenix.signin.SignInViewModel")
    public abstract ViewModel bindSignInViewModel(SignInViewModel signInViewModel);
}
