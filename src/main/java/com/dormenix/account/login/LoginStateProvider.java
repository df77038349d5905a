package com.dormenix.account.login;

/**
 * Tells whether a user is signed in; the session manager answers it for the screens that only ask that.
 */
public interface LoginStateProvider {
    boolean isLoggedIn();
}
