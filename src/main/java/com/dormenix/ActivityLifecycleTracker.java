package com.dormenix;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Keeps {@link App#getCurrentActivity()} and {@link App#getChannel()} (the class name of the
 * activity in front) up to date.
 */
class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    ActivityLifecycleTracker(App app) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        App.currentActivity = new WeakReference<>(activity);
        App.channel = activity.getClass().getName();
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (App.getCurrentActivity() == activity) {
            App.currentActivity = null;
            App.channel = null;
        }
    }
}
