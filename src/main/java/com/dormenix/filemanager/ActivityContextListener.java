/*
 * Hooks the activity's context-available callback to dependency injection: once a context exists
 * it calls injectActivity on the owning activity and ignores the supplied context.
 */
package com.dormenix.filemanager;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Activity context listener
 */
class ActivityContextListener implements OnContextAvailableListener {
    final Hilt_FileManagerActivity hiltActivity;

    ActivityContextListener(Hilt_FileManagerActivity hiltActivity) {
        this.hiltActivity = hiltActivity;
    }

    @Override
    public void onContextAvailable(Context context) {
        hiltActivity.injectActivity();
    }
}
