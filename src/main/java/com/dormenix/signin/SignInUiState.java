/*
 * Snapshot of sign-in screen state. The loading and in-progress flags, platform, url and success
 * are final, while newUser starts false and can be changed later.
 */
package com.dormenix.signin;

public class SignInUiState {  // sign in view model UI display status
    public final boolean loading;
    public final boolean signInInProgress;
    public final String platform;
    public final String url;
    public final boolean success;
    public boolean newUser;

    public SignInUiState(boolean loading, boolean signInInProgress, String platform, String url, boolean success) {
        this.platform = platform;
        this.signInInProgress = signInInProgress;
        this.loading = loading;
        this.url = url;
        this.success = success;
        this.newUser = false;
    }

    /**
     * Sets the flag on this same instance and returns it, so any holder of the object sees the
     * change.
     */
    public SignInUiState withNewUser(boolean newUser) {
        this.newUser = newUser;
        return this;
    }
}
