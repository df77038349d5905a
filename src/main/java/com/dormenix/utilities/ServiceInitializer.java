package com.dormenix.utilities;

import android.app.Activity;

import com.dormenix.common.ResultCallback;

/**
 * Starts the main screen's background work: fetching the remote configuration and checking for a newer version.
 */
public class ServiceInitializer {

    public static void init(Activity activity, ResultCallback<Boolean> callback) {
        AppConfigHelper.checkUpdate(activity, callback);
    }
}
