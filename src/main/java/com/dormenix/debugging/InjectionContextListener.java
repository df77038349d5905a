/*
 * Defers injection for Hilt_SyncDebuggingActivity until the activity reports that a Context is
 * available, then calls its inject method each time this callback fires.
 */
package com.dormenix.debugging;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class InjectionContextListener implements OnContextAvailableListener {

    final Hilt_SyncDebuggingActivity activity;

    InjectionContextListener(Hilt_SyncDebuggingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        activity.inject();
    }
}
