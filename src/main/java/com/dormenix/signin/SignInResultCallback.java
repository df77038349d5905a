/*
 * Contract for delivering either a provider-tagged token response or an exception.
 */
package com.dormenix.signin;

import com.dormenix.model.api.UserTokenResponse;

public interface SignInResultCallback {
    void onSignInResult(String provider, UserTokenResponse userTokenResponse);

    void onError(Exception e);
}
