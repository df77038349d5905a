/*
 * Runs dependency injection on the search activity as soon as that activity receives a context, by
 * calling its inject method from the context-available callback.
 */
package com.dormenix.search;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class ContextAvailableListener implements OnContextAvailableListener {
    final com.dormenix.search.Hilt_SearchActivity activity;

    ContextAvailableListener(Hilt_SearchActivity hilt_SearchActivity) {
        activity = hilt_SearchActivity;
    }

    @Override
    public void onContextAvailable(Context context) {
        activity.inject();
    }
}
