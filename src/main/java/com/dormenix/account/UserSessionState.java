/*
 * Immutable snapshot published on userLiveData. signedOut is true only after signOut's logout
 * succeeded, and user is null when logged out, after such a sign-out, or when a user load fails.
 */
package com.dormenix.account;

import com.dormenix.database.user.UserInfoEntity;

public class UserSessionState {
    public final boolean loggedIn;
    public final boolean signedOut;
    public final UserInfoEntity user;

    public UserSessionState(boolean loggedIn, boolean signedOut, UserInfoEntity user) {
        this.loggedIn = loggedIn;
        this.signedOut = signedOut;
        this.user = user;
    }
}
