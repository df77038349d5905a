/*
 * Intercepts URL loads in the sign-in WebView of SignInByWebPageDialogFragment. A URL that starts
 * with a decoded prefix is treated as a sign-in result: a Base64 query parameter is decoded to
 * JSON, and on status 200 the access token, refresh token, device id, user-created flag and ext id
 * are read from its nested data object. The fragment's listener then gets either a
 * UserTokenResponse tagged with callbackKey or an error, and the dialog is dismissed. Other URLs
 * get the default WebViewClient handling.
 */
package com.dormenix.signin;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dormenix.database.user.UserDao;
import com.dormenix.model.api.UserTokenResponse;
import com.dormenix.utilities.AndroidUtils;
import com.dormenix.utilities.LogUtils;
import com.dormenix.utilities.StringHelper;

import org.json.JSONObject;

import common.StringLookup;

class SignInWebViewClient extends WebViewClient {
    final String callbackKey;
    final SignInByWebPageDialogFragment fragment;

    SignInWebViewClient(SignInByWebPageDialogFragment signInByWebPageDialogFragment, String callbackKey) {
        this.fragment = signInByWebPageDialogFragment;
        this.callbackKey = callbackKey;
    }

    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // Only URLs with this prefix are handled here; every other URL falls through to the
        // superclass.
        if (webResourceRequest.getUrl().toString().startsWith(StringLookup.decodeText(""))) {
            String base64String = webResourceRequest.getUrl().getQueryParameter(UserDao.decodeText(""));

            String rawAccessToken = null, rawRefreshToken = null, rawDeviceId = null, rawExtId = null;
            boolean rawUserCreated = false;

            try {
                // A missing or empty parameter leaves every token null, so the listener later
                // takes the error path after this result is logged.
                if (StringHelper.isNullOrEmptyLength(base64String)) {
                    // No encoded result: log the code and message from the query instead
                    int resultCode = webResourceRequest.getUrl().getQueryParameter(StringLookup.decodeText("")) != null
                            ? Integer.parseInt(webResourceRequest.getUrl().getQueryParameter(UserDao.decodeText(""))) : 0;
                    String resultMessage = webResourceRequest.getUrl().getQueryParameter(StringLookup.decodeText("")) != null
                            ? webResourceRequest.getUrl().getQueryParameter(UserDao.decodeText("")) : null;
                    LogUtils.logInfo(StringLookup.decodeText(""), UserDao.decodeText("") + resultCode + StringLookup.decodeText("") + resultMessage);
                } else {
                    // Any failure while decoding Base64, parsing JSON or reading a field jumps to
                    // the catch below. A field read that throws after earlier reads succeeded
                    // leaves those earlier values set for the check that follows.
                    String decodeBase64 = AndroidUtils.decodeBase64(base64String);
                    JSONObject jSONObject = new JSONObject(decodeBase64);

                    // getInt, getString and getJSONObject throw JSONException for a missing key,
                    // so the data object must be present even when the status is not 200.
                    int status = jSONObject.getInt(UserDao.decodeText(""));
                    String message = jSONObject.getString(StringLookup.decodeText(""));
                    JSONObject dataObj = jSONObject.getJSONObject(UserDao.decodeText(""));

                    // Only status 200 fills the token fields; any other status is logged with its
                    // message and ends on the error path.
                    if (status == 200) {
                        rawAccessToken = dataObj.getString(StringLookup.decodeText(""));
                        rawRefreshToken = dataObj.getString(UserDao.decodeText(""));
                        rawDeviceId = dataObj.getString(StringLookup.decodeText(""));
                        rawUserCreated = dataObj.getBoolean(UserDao.decodeText(""));
                        rawExtId = dataObj.getString(StringLookup.decodeText(""));
                    } else {
                        LogUtils.logInfo(UserDao.decodeText(""), StringLookup.decodeText("") + status + UserDao.decodeText("") + message);
                    }
                }
            } catch (Exception e) {
                // The exception is logged and swallowed, so the listener call and the dismissal
                // below still run.
                LogUtils.logErrorWithThrowable(StringLookup.decodeText(""), UserDao.decodeText(""), e);
            }

            // Pass the tokens to the listener along with callbackKey
            if (fragment.signInListener != null) {
                // Success needs a non-empty access token, refresh token and device id. The ext id
                // and the user-created flag are copied without checks, and the flag stays false
                // when it was never read.
                if (!StringHelper.isNullOrEmptyLength(rawAccessToken) && !StringHelper.isNullOrEmptyLength(rawRefreshToken) && !StringHelper.isNullOrEmptyLength(rawDeviceId)) {
                    UserTokenResponse result = new UserTokenResponse();
                    result.token = rawAccessToken;
                    result.refresh_token = rawRefreshToken;
                    result.device_id = rawDeviceId;
                    result.user_created = rawUserCreated;
                    result.ext_id = rawExtId;
                    // callbackKey is passed through unchanged from the constructor.
                    fragment.signInListener.onSignInResult(callbackKey, result);
                } else {
                    fragment.signInListener.onError(new Exception(StringLookup.decodeText("")));
                }
            }

            // Sign-in finished; dismiss dialog
            fragment.dismissAllowingStateLoss();
            // Returning false lets the WebView go on to load the URL itself, even though the
            // dialog has just been dismissed.
            return false;
        }
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }
}
