/*
 * Request body holding one fingerprint string, plus a helper that returns its argument unchanged.
 */
package com.dormenix.model.api;

public class FingerprintRequestBody {
    public String fingerprint;

    public FingerprintRequestBody(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    /**
     * Applies no transformation, unlike the XOR decoders in the sibling classes.
     */
    public static String decodeString(String s) {
        return s;
    }
}
