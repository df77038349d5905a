package com.dormenix.signin;

public class SignInUiState {  // sign in view model UI display status
    public final boolean loading;
    public final boolean finished;
    public final String phone;
    public final String url;
    public final boolean signedIn;
    public boolean newUser;

    public SignInUiState(boolean loading, boolean finished, String phone, String url, boolean signedIn) {
        this.phone = phone;
        this.finished = finished;
        this.loading = loading;
        this.url = url;
        this.signedIn = signedIn;
        this.newUser = false;
    }

    public SignInUiState withNewUser(boolean newUser) {
        this.newUser = newUser;
        return this;
    }
}
