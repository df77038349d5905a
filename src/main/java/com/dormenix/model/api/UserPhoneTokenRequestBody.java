/*
 * Builds the JSON body for getting a user token by phone: a fixed type plus a PhoneContent with
 * the verify-code id, phone number, code, a default country code and an encoded OAuth state. The
 * state is made like the sign-in URL body's: a new OAuthState for the client id, serialized by
 * Gson and encoded through ThemeUtils. The class also has an XOR string decoder with three
 * aliases.
 */
package com.dormenix.model.api;

import com.google.gson.Gson;
import com.dormenix.database.converters.MarkStyleConverter;
import com.dormenix.utilities.ThemeUtils;

public class UserPhoneTokenRequestBody {

    public final String type = SearchSuggest.decodeString("");
    public final PhoneContent content;

    public UserPhoneTokenRequestBody(String clientId, String verifyCodeId, String phoneNumber, String verifyCode) {
        content = new PhoneContent(clientId, verifyCodeId, phoneNumber, verifyCode);
    }

    //从末尾开始，交替用两个值异或解码
    public static String decodeString(Object o) {
        String s = (String) o;
        int length = s.length();
        char[] chars = new char[length];
        int i = length - 1;
        while (i >= 0) {
            char charAt = s.charAt(i);
            int prev = i - 1;
            chars[i] = (char) (charAt ^ 0x29);
            if (prev < 0) {
                break;
            }
            i -= 2;
            chars[prev] = (char) (s.charAt(prev) ^ 0x64);
        }
        return new String(chars);
    }

    public static class PhoneContent {
        public String verify_code_id;
        public String phone_number;
        public String verify_code;
        public String country_code = MarkStyleConverter.decodeString("");
        public String state;

        public PhoneContent(String clientId, String verifyCodeId, String phoneNumber, String verifyCode) {
            verify_code_id = verifyCodeId;
            phone_number = phoneNumber;
            verify_code = verifyCode;
            UserTokenRequestBody.OAuthState oAuthState = new UserTokenRequestBody.OAuthState(clientId);
            state = ThemeUtils.encodeToString(new Gson().toJson(oAuthState).getBytes());
        }
    }

    /**
     * Unlike the identity decode methods in other models, decode, decodeText and pd all run the
     * XOR decoder.
     */
    public static String decode(Object s) {
        return decodeString(s);
    }

    public static String decodeText(Object s) {
        return decodeString(s);
    }

    public static String pd(Object s) {
        return decodeString(s);
    }
}
