/*
 * Runs activity injection when a context becomes available. Once the activity reports its context,
 * this calls injectActivity on the Hilt_PDFPreviewActivity it was built with.
 */
package com.dormenix.preview;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class ActivityContextListener implements OnContextAvailableListener {
    final Hilt_PDFPreviewActivity activity;

    ActivityContextListener(Hilt_PDFPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        activity.injectActivity();
    }
}
