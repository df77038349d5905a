/*
 * Builds the JSON body for requesting a sign-in URL: a fixed type plus a Content holding the
 * platform, an encoded OAuth state and a fixed ux_mode. Content creates an OAuthState for the
 * client id and picks its next_url by platform. It then serializes the state with Gson and encodes
 * the bytes through ThemeUtils.
 */
package com.dormenix.model.api;

import androidx.annotation.StringDef;

import com.google.gson.Gson;
import com.dormenix.preview.PreviewDecoder;
import com.dormenix.support.SettingsDecoder;
import com.dormenix.utilities.ThemeUtils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import support.PlatformDecoder;

public class SignInUrlRequestBody {
    public final String type = PreviewDecoder.decodeString("");
    public final Content content;

    public SignInUrlRequestBody(@SignInPlatform String platform, String clientId) {
        content = new Content(platform, clientId);
    }

    /**
     * Source retention means the annotation is dropped after compiling and serves only as a hint
     * to tools.
     */
    @StringDef
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER})
    public @interface SignInPlatform {
    }

    public interface Platform {
        String Apple = AISummaryResponse.decodeString("");
        String Twitter = PlatformDecoder.decodeString("");
        String Google = AISummaryResponse.decodeString("");
        String Nutstore = PlatformDecoder.decodeString("");
        String Phone = AISummaryResponse.decodeString("");
    }

    public static class Content {
        public String platform;
        public String state;
        public final String ux_mode;

        public Content(@SignInPlatform String platform, String clientId) {
            this.platform = platform;
            UserTokenRequestBody.OAuthState oAuthState = new UserTokenRequestBody.OAuthState(clientId);
            // equals is called on the constant, so a null platform takes the else branch instead
            // of throwing.
            if (ReadingSyncRequestBody.decodeString("").equals(this.platform)) {
                oAuthState.next_url = SettingsDecoder.decodeString("");
            } else {
                oAuthState.next_url = ReadingSyncRequestBody.decodeString("");
            }
            // The encoded state carries the OAuthState's fresh UUID, so each Content gets a
            // different state.
            state = ThemeUtils.encodeToString(new Gson().toJson(oAuthState).getBytes());
            ux_mode = SettingsDecoder.decodeString("");
        }
    }

    /**
     * Returns its argument unchanged; decodeText delegates here.
     */
    public static String decodeString(String s) {
        return s;
    }

    public static String decodeText(String s) {
        return decodeString(s);
    }
}
