/*
 * Triggers inject() on Hilt_VerifyCodeActivity once its Context becomes available, in the same way
 * as the listener for ThirdPartSignInActivity.
 */
package com.dormenix.signin;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class VerifyCodeContextListener implements OnContextAvailableListener {
    final Hilt_VerifyCodeActivity activity;

    VerifyCodeContextListener(Hilt_VerifyCodeActivity hilt_VerifyCodeActivity) {
        this.activity = hilt_VerifyCodeActivity;
    }

    public void onContextAvailable(Context context) {
        this.activity.inject();
    }
}
