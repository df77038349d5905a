/*
 * Triggers inject() on Hilt_ThirdPartSignInActivity when the activity signals that its Context is
 * available, which ComponentActivity does during onCreate.
 */
package com.dormenix.signin;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class ThirdPartSignInContextListener implements OnContextAvailableListener {
    final Hilt_ThirdPartSignInActivity activity;

    ThirdPartSignInContextListener(Hilt_ThirdPartSignInActivity hilt_ThirdPartSignInActivity) {
        this.activity = hilt_ThirdPartSignInActivity;
    }

    public void onContextAvailable(Context context) {
        this.activity.inject();
    }
}
