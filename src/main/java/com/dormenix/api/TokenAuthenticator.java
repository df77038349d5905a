/*
 * Answers an OkHttp authentication challenge by refreshing the session's tokens with a synchronous
 * call, then rebuilds the failed request with the current access token and device id headers. It
 * returns null only when ApiClient.checkSignInState returns true in one of three cases: the
 * refresh token or device id is missing, the failed request is the refresh call itself, or the
 * refresh status is 400 or above.
 */
package com.dormenix.api;

import android.content.Context;
import android.text.TextUtils;

import com.dormenix.App;
import com.dormenix.session.SessionManager;
import com.dormenix.aichat.XorStringCodec;
import com.dormenix.model.api.BaseResp;
import com.dormenix.model.api.JoinActivityRequestBody;
import com.dormenix.model.api.RefreshTokenRequestBody;
import com.dormenix.model.api.UserTokenResponse;
import com.dormenix.utilities.StringHelper;

import dagger.hilt.android.EntryPointAccessors;

import java.io.IOException;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import retrofit2.Call;

public class TokenAuthenticator implements Authenticator {
    
    /**
     * Looks up the SessionManager from the application's Hilt graph on each call, because this
     * class has no injected fields.
     */
    private SessionManager tokenStore(Context context) {
        return EntryPointAccessors.fromApplication(context, SessionEntryPoint.class).getUserSession();
    }
    
    @Override
    public Request authenticate(Route route, Response response) throws IOException {
        SessionManager sessionManager = tokenStore(App.getAppContext());
        RefreshTokenRequestBody body = new RefreshTokenRequestBody();
        body.refreshToken = sessionManager.getRefreshToken();
        body.deviceId = sessionManager.getDeviceId();
        if (StringHelper.isNullOrEmpty(body.refreshToken)
                || StringHelper.isNullOrEmptyLength(body.deviceId)) {
            if (ApiClient.checkSignInState(sessionManager)) {
                return null;
            }
        }
        // Building the call sends nothing yet; its URL is first compared with the failed request's
        // URL.
        Call<BaseResp<UserTokenResponse>> call = ApiClient.getInstance().getApiServer().refreshToken(body);
        // 如果请求本身就是 refresh token，直接短路
        if (response.request().url().equals(call.request().url()) && ApiClient.checkSignInState(sessionManager)) {
            return null;
        }
        // Blocks the thread OkHttp is using for the failed request until the refresh completes.
        retrofit2.Response<BaseResp<UserTokenResponse>> tokenResponse = call.execute();
        if (tokenResponse.code() >= 400) {
            if (ApiClient.checkSignInState(sessionManager)) {
                return null;
            }
        }

        // Tokens are saved only on a 2xx reply with a body; otherwise the retry uses whatever
        // access token the session already holds.
        if (tokenResponse.isSuccessful() && tokenResponse.body() != null) {
            sessionManager.saveTokens(tokenResponse.body().data);
        }
        // Copies the failed request, so URL, method and body are kept; header() replaces any
        // existing value of the same name.
        Request.Builder builder = response.request().newBuilder();
        String accessToken = sessionManager.getAccessToken();
        if (!TextUtils.isEmpty(accessToken)) {
            builder.header(JoinActivityRequestBody.decodeText(""), XorStringCodec.decode("") + accessToken);
        }
        String deviceId = sessionManager.getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            builder.header(JoinActivityRequestBody.decodeText(""), deviceId);
        }
        return builder.build();
    }
}
