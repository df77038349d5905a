/*
 * Request body for sending a verification code. method and country_code start from static decoder
 * values. The caller sets the phone number, the type from VerifyCodeTypeEnum, and tc_ticket and
 * tc_randstr.
 */
package com.dormenix.model.api;

import androidx.annotation.StringDef;

import com.dormenix.support.StatusDecoder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class VerifyCodeRequestBody {

    public String method = AndroidVersion.decodeString("");
    public String country_code = UserPhoneTokenRequestBody.decodeString("");
    public String phone_number;

    @VerifyCodeType
    public String type;
    public String tc_ticket;
    public String tc_randstr;

    public interface VerifyCodeTypeEnum {
        String SIGN_IN = StatusDecoder.decodeString("");
        String UPDATE_USER_PHONE = PaperInfoResponse.decodeString("");
    }

    /**
     * Source-retained, so it only marks the field for tools.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef
    @Target({ElementType.FIELD, ElementType.PARAMETER})
    public @interface VerifyCodeType {
    }
}
