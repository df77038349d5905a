/*
 * Holds application-wide constants: two version numbers, debug and trace switches fixed at false,
 * a default size of 84 and ten string keys. The keys come from two decoder classes when the class
 * is first initialized. Some are set in field initializers and the rest in the static block, which
 * runs after the initializers above it in textual order.
 */
package com.dormenix;

import com.dormenix.model.api.AssetUploadUrlBody;
import com.dormenix.payment.ChatTextDecoder;

public final class AppConstants {
    public static final int VERSION_ONE = 1;
    public static final int VERSION_TWO = 2;
    public static final boolean ENABLE_DEBUG = false;
    public static final boolean ENABLE_TRACE = false;
    /**
     * Assigned in the static block together with the last five keys.
     */
    public static final String EMPTY_VALUE;
    public static final String ALT_VALUE = ChatTextDecoder.decode("");
    public static final int DEFAULT_SIZE = 84;

    public static final String PRIMARY_KEY = AssetUploadUrlBody.decode("");
    public static final String SECONDARY_KEY = ChatTextDecoder.decode("");
    public static final String TERTIARY_KEY = AssetUploadUrlBody.decode("");
    public static final String QUATERNARY_KEY = ChatTextDecoder.decode("");
    public static final String QUINARY_KEY = AssetUploadUrlBody.decode("");
    public static final String SENARY_KEY;

    public static final String SEPTENARY_KEY;
    public static final String OCTONARY_KEY;
    public static final String NONARY_KEY;
    public static final String DENARY_KEY;

    static {
        EMPTY_VALUE = "";
        SENARY_KEY = ChatTextDecoder.decode("");
        SEPTENARY_KEY = AssetUploadUrlBody.decode("");
        OCTONARY_KEY = ChatTextDecoder.decode("");
        NONARY_KEY = AssetUploadUrlBody.decode("");
        DENARY_KEY = ChatTextDecoder.decode("");
    }
}
