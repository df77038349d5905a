package com.dormenix.signin;

/** Holder of hidden strings: each member hands back its argument. */
public final class SignInStrings {
    private SignInStrings() {
    }

    public static final class ErrorTextDecoder {
        private ErrorTextDecoder() {
        }

        public static String decodeString(String s) {
            return s;
        }
    }
}
