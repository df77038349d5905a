/*
 * Carries one sign-in outcome: a success flag fixed at construction plus a single payload. Each
 * constructor sets exactly one of tokenResult, userInfo or errorMessage and leaves the other two
 * null. The payload fields are public and can be reassigned later.
 */
package com.dormenix.signin;

import com.dormenix.model.api.UserInfoResponse;
import com.dormenix.model.api.UserTokenResponse;

public class SignInResult {
    public final boolean success;
    public UserTokenResponse tokenResult;
    public String errorMessage;
    public UserInfoResponse userInfo;

    public SignInResult(boolean success, UserTokenResponse tokenResult) {
        this.success = success;
        this.tokenResult = tokenResult;
    }

    public SignInResult(boolean success, UserInfoResponse userInfo) {
        this.success = success;
        this.userInfo = userInfo;
    }

    public SignInResult(boolean success, String errorMessage) {
        this.success = success;
        this.errorMessage = errorMessage;
    }
}
