/*
 * Holds app-wide constants that are all computed once, when the class is first loaded: two
 * durations in milliseconds, a set of string constants, a two-element scopes array and a
 * locale-derived flag. Each string constant comes from a decodeText call, alternating between two
 * request-body classes. Static fields initialize in the order they are written, and the static
 * block runs after them. So scopes is filled only after every string constant above it has been
 * assigned. Nothing here is recomputed later, so every reader sees the values fixed at class
 * initialization.
 */
package com.dormenix.common;

import com.dormenix.model.api.AIChatUploadBlobRequestBody;
import com.dormenix.model.api.JoinActivityRequestBody;
import com.dormenix.utilities.AndroidUtils;

public class AppConfig {
    /**
     * 10,800,000 ms; the int product stays below Integer.MAX_VALUE.
     */
    public static final int THREE_HOURS_MILLIS = 1000 * 60 * 60 * 3;
    /**
     * The multiplication runs in int arithmetic, and only its result widens to long. 604,800,000
     * fits, but a larger factor such as four weeks (2,419,200,000) would overflow before the
     * widening.
     */
    public static final long WEEK_MILLIS = 1000 * 60 * 60 * 24 * 7;

    public static final String STRING_CONSTANT_H = AIChatUploadBlobRequestBody.decodeText("");
    public static final String STRING_CONSTANT_K = JoinActivityRequestBody.decodeText("");

    public static final String STRING_CONSTANT_E = AIChatUploadBlobRequestBody.decodeText("");
    public static final String STRING_CONSTANT_G2 = JoinActivityRequestBody.decodeText("");
    public static final String STRING_CONSTANT_J = AIChatUploadBlobRequestBody.decodeText("");
    public static final String STRING_CONSTANT_D2 = JoinActivityRequestBody.decodeText("");
    public static final String STRING_CONSTANT_L = AIChatUploadBlobRequestBody.decodeText("");
    public static final String STRING_CONSTANT_D = JoinActivityRequestBody.decodeText("");
    public static final String STRING_CONSTANT_B = AIChatUploadBlobRequestBody.decodeText("");
    public static final String STRING_CONSTANT_S = JoinActivityRequestBody.decodeText("");
    public static final String STRING_CONSTANT_N = AIChatUploadBlobRequestBody.decodeText("");
    public static final String STRING_CONSTANT_M = JoinActivityRequestBody.decodeText("");
    public static final String STRING_CONSTANT_Q = AIChatUploadBlobRequestBody.decodeText("");
    public static final String STRING_CONSTANT_L2 = JoinActivityRequestBody.decodeText("");
    public static final String STRING_CONSTANT_I = AIChatUploadBlobRequestBody.decodeText("");
    public static final String STRING_CONSTANT_E2 = JoinActivityRequestBody.decodeText("");
    public static final String STRING_CONSTANT_X = AIChatUploadBlobRequestBody.decodeText("");
    public static final String STRING_CONSTANT_G = JoinActivityRequestBody.decodeText("");
    public static final String STRING_CONSTANT_H2 = AIChatUploadBlobRequestBody.decodeText("");
    public static final String STRING_CONSTANT_U = JoinActivityRequestBody.decodeText("");
    public static final String STRING_CONSTANT_M2 = AIChatUploadBlobRequestBody.decodeText("");
    public static final String STRING_CONSTANT_A = JoinActivityRequestBody.decodeText("");
    public static final String STRING_CONSTANT_U2 = AIChatUploadBlobRequestBody.decodeText("");
    public static final String STRING_CONSTANT_C = JoinActivityRequestBody.decodeText("");
    public static final String STRING_CONSTANT_C2 = AIChatUploadBlobRequestBody.decodeText("");
    public static final String STRING_CONSTANT_B2 = JoinActivityRequestBody.decodeText("");
    public static final String STRING_CONSTANT_I2 = AIChatUploadBlobRequestBody.decodeText("");
    public static final String STRING_CONSTANT_F = JoinActivityRequestBody.decodeText("");
    public static final String STRING_CONSTANT_F2 = AIChatUploadBlobRequestBody.decodeText("");

    /**
     * The reference is final but the elements are not, so any caller can overwrite an entry. Both
     * entries are null until the static block below runs.
     */
    public static final String[] scopes = new String[2];

    /**
     * This is evaluated once at class load, so a locale change later in the process does not
     * update it.
     */
    public static final boolean shareHidden = AndroidUtils.isSameLocaleTag();

    static {
        scopes[0] = JoinActivityRequestBody.decodeText("");
        scopes[1] = AIChatUploadBlobRequestBody.decodeText("");
    }
}
