/*
 * Decorates every outgoing request with session and client headers and reacts to 403 replies by
 * showing a user-status dialog. intercept gets the singleton SessionManager through the Hilt entry
 * point, adds the headers and passes the request on. A 403 body is peeked and matched against two
 * markers, and showStatusDialog hops to the main thread before showing the dialog. The response
 * always goes back unchanged.
 */
package com.dormenix.api;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dormenix.App;
import com.dormenix.session.SessionManager;
import com.dormenix.fragment.UserStatusDialogFragment;
import com.dormenix.model.api.JoinActivityRequestBody;
import com.dormenix.utilities.StringHelper;
import com.dormenix.utilities.ThreadUtils;
import com.dormenix.utilities.ToastUtils;

import dagger.hilt.android.EntryPointAccessors;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthInterceptor implements Interceptor {
    /**
     * The interceptor is created with new rather than injected, so the session is looked up on
     * each request.
     */
    private SessionManager getUserSession(Context context) {
        return EntryPointAccessors.fromApplication(context, AppEntryPoint.class).getUserSession();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request original = chain.request();
        final SessionManager userSession = getUserSession(App.getAppContext());
        final Request.Builder builder = original.newBuilder();
        final String accessToken = userSession.getAccessToken();
        // addHeader appends rather than replaces, and each session header is skipped when its
        // value is null or empty.
        if (!TextUtils.isEmpty(accessToken)) {
            builder.addHeader(JoinActivityRequestBody.decodeText(""), ToastUtils.decodeString("") + accessToken);
        }
        final String deviceId = userSession.getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            builder.addHeader(JoinActivityRequestBody.decodeText(""), deviceId);
        }
        builder.addHeader(ToastUtils.decodeString(""), ApiClient.getUserAgent());
        // The extra header is added only when the original request has no value for the checked
        // header.
        if (StringHelper.isNullOrEmpty(original.header(JoinActivityRequestBody.decodeText("")))) {
            builder.addHeader(ToastUtils.decodeString(""), JoinActivityRequestBody.decodeText(""));
        }
        final Response response = chain.proceed(builder.build());
        if (response.code() == 403) {
            try {
                // peekBody copies at most 256 bytes without consuming the body, so the caller can
                // still read the full response.
                String errorMessage = response.peekBody(256).string();
                if (errorMessage.contains(ToastUtils.decodeString(""))) {
                    showStatusDialog(UserStatusDialogFragment.StatusType.BANNED);
                } else if (errorMessage.contains(JoinActivityRequestBody.decodeText(""))) {
                    showStatusDialog(UserStatusDialogFragment.StatusType.KICK_OUT);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    private void showStatusDialog(UserStatusDialogFragment.StatusType type) {
        // Interceptors run off the main thread here, so the UI work is re-posted to the main
        // thread and this call returns.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            ThreadUtils.runOnMainThread(() -> showStatusDialog(type));
            return;
        }

        Activity activity = App.getCurrentActivity();
        if (!(activity instanceof FragmentActivity)) {
            return;
        }

        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        // showNow throws once state is saved, so in that case the dialog is dropped rather than
        // shown.
        if (fragmentActivity.isFinishing() || fragmentActivity.isDestroyed() || fragmentActivity.getSupportFragmentManager().isStateSaved()) {
            return;
        }

        Fragment fragment = fragmentActivity.getSupportFragmentManager().findFragmentByTag(JoinActivityRequestBody.decodeText(""));
        // Nothing is shown when a fragment already exists under the looked-up tag.
        if (fragment == null) {
            UserStatusDialogFragment.newInstance(type).showNow(fragmentActivity.getSupportFragmentManager(), ToastUtils.decodeString(""));
        }
    }
}
