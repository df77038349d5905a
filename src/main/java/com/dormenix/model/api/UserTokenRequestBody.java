/*
 * Token request body that fills state and source at construction and leaves code, client_id and
 * id_token for the caller to set. Its nested OAuthState is the state object the sign-in bodies
 * serialize. All of its decode methods return their input unchanged.
 */
package com.dormenix.model.api;

import com.google.gson.Gson;
import com.dormenix.note.NoteDecoder;
import com.dormenix.readingtags.support.TagDecoder;
import com.dormenix.utilities.ThemeUtils;

import java.util.UUID;

import support.SourceDecoder;

public class UserTokenRequestBody {
    public String code;
    public String state;
    public String client_id;
    public String id_token;
    public String source;

    public UserTokenRequestBody(String clientId) {
        state = ThemeUtils.encodeToString(new Gson().toJson(new OAuthState(clientId)).getBytes());
        source = SourceDecoder.decodeString("");
    }

    public static class OAuthState {
        public final String source = "";
        public final String uuid;
        /**
         * Chosen once per instance from ThemeUtils.isTablet(), so the value depends on the device
         * when the state is built.
         */
        public final String os = ThemeUtils.isTablet() ? TagDecoder.decodeString("") : NoteDecoder.decodeString("");
        /**
         * Left null here; SignInUrlRequestBody.Content sets it, and PhoneContent does not.
         */
        public String next_url; //redirect uri
        public final String client_id;

        public OAuthState(String clientId) {
            // A random UUID per instance makes every encoded state different.
            uuid = UUID.randomUUID().toString();
            client_id = clientId;
        }
    }

    public static String decode(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return decode(s);
    }

    public static String decodeText(String s) {
        return decode(s);
    }

    public static String decodeValue(String s) {
        return decode(s);
    }

    public static String xorDecode(String s) {
        return decode(s);
    }
}
