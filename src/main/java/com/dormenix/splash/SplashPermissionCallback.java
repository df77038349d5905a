/*
 * Turns the permission library's result into the splash screen's ResultCallback. A grant reports
 * true even when only some permissions were granted, a denial reports false, and neither passes an
 * error.
 */
package com.dormenix.splash;

import com.hjq.permissions.OnPermissionCallback;
import com.dormenix.common.ResultCallback;

import java.util.List;

class SplashPermissionCallback implements OnPermissionCallback {

    final SplashActivity activity;
    final ResultCallback callback;

    SplashPermissionCallback(SplashActivity activity, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {
        callback.onResult(true, null);
    }

    @Override
    public void onDenied(List<String> permissions, boolean neverAskAgain) {
        callback.onResult(false, null);
    }
}
