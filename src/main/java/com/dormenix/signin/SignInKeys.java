/*
 * Declares shared sign-in string constants, each computed when the interface initializes by
 * passing a literal to one of two decoder methods, alternating between them line by line, so the
 * actual values exist only at runtime.
 */
package com.dormenix.signin;

import com.dormenix.model.api.PaperInfoResponse;

public interface SignInKeys {
    String KEY_PHONE = PaperInfoResponse.xorDecode("");
    String KEY_CODE = SignInStrings.ErrorTextDecoder.decodeString("");
    String KEY_TOKEN = PaperInfoResponse.xorDecode("");
    String KEY_SCENE = SignInStrings.ErrorTextDecoder.decodeString("");
    String KEY_ACCOUNT = PaperInfoResponse.xorDecode("");
    String KEY_ERROR = SignInStrings.ErrorTextDecoder.decodeString("");
    String KEY_ID = PaperInfoResponse.xorDecode("");
    String KEY_TYPE = SignInStrings.ErrorTextDecoder.decodeString("");
    String KEY_NUMBER = PaperInfoResponse.xorDecode("");
    String KEY_RESULT = SignInStrings.ErrorTextDecoder.decodeString("");
}
