/*
 * Checked IOException subtype with no message or cause, so any catch of IOException also catches
 * it; its static helpers return their input unchanged.
 */
package com.dormenix.exceptions;

import java.io.IOException;

public class TranslateLimitException extends IOException {
    public TranslateLimitException() {
        super();
    }

    public static String decodeText(String s) {
        return s;
    }

    public static String pd(String s) {
        return decodeText(s);
    }
}
