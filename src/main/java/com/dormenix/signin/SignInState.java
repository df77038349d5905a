/*
 * Immutable snapshot of sign-in status; hasCredentials is derived once in the constructor from the
 * other values.
 */
package com.dormenix.signin;

import android.text.TextUtils;

public class SignInState {
    public final String accountName;
    public final String idToken;
    public final boolean isGuest;
    public final boolean hasCredentials;

    public SignInState(boolean isGuest, String accountName, String idToken) {
        this.isGuest = isGuest;
        this.accountName = accountName;
        this.idToken = idToken;
        // True for any guest, or for a non-guest whose idToken is non-null and non-empty; for
        // example, (false, "a", null) gives false.
        this.hasCredentials = isGuest || !TextUtils.isEmpty(idToken);
    }
}
