/*
 * Connects the activity's context-available callback to dependency injection. Once a context
 * exists, it asks the activity it holds to inject itself.
 */
package com.dormenix.splash;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class HiltContextListener implements OnContextAvailableListener {

    final Hilt_SplashActivity hiltActivity;

    HiltContextListener(Hilt_SplashActivity hiltActivity) {
        this.hiltActivity = hiltActivity;
    }

    @Override
    public void onContextAvailable(Context context) {
        hiltActivity.injectActivity();
    }
}
