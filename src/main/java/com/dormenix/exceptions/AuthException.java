/*
 * Signals an authentication failure as an IOException carrying a numeric code and message; decode
 * returns its argument unchanged.
 */
package com.dormenix.exceptions;

import java.io.IOException;

public class AuthException extends IOException {
    private final int errorCode;
    private final String errorMsg;

    public AuthException(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public static String decode(String s) {
        return s;
    }
}
