/*
 * Adds an authorization header to outgoing requests on the OkHttp client it is installed on. The
 * access token is read from the shared auth state on every request, so a token stored between
 * calls is used on the next one.
 */
package com.dormenix.thirdparty.googledrive.api;

import android.text.TextUtils;

import com.dormenix.App;
import com.dormenix.readinglist.ReadingRecordUiState;
import com.dormenix.thirdparty.googledrive.AuthStateManager;
import com.dormenix.utilities.UriFileUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class AuthInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();

        // Get the access token, so you can attach it to the header
        String accessToken = AuthStateManager.getInstance(App.getAppContext()).getAuthState().getAccessToken();

        // Attach the token to the request header
        Request requestWithAuth = originalRequest;
        // A null or empty token leaves the request unchanged, so it is sent without the header
        // instead of failing here.
        if (!TextUtils.isEmpty(accessToken)) {
            requestWithAuth = originalRequest.newBuilder()
                    .addHeader(UriFileUtils.decodeString(""), new StringBuilder().insert(0, ReadingRecordUiState.decodeString("")).append(accessToken).toString())
                    .build();
        }

        return chain.proceed(requestWithAuth);
    }
}
