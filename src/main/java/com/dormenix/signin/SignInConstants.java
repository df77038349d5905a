/*
 * Exposes two string constants, a token key name and a client key name, each decoded once when the
 * interface is initialized.
 */
package com.dormenix.signin;

import com.dormenix.model.api.JoinActivityRequestBody;

import common.TokenKeys;

public interface SignInConstants {
    public static final String tokenKeyName = TokenKeys.decodeText("");
    public static final String clientKeyName = JoinActivityRequestBody.decodeText("");
}
