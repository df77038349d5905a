/*
 * Forwards the activity's context-available callback to injectOnce, so Hilt injection runs when
 * the activity first gets its context.
 */
package com.dormenix.article;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class ActivityContextListener implements OnContextAvailableListener {
  final Hilt_DormenixActivity activity;

  ActivityContextListener(Hilt_DormenixActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onContextAvailable(Context context) {
    this.activity.injectOnce();
  }
}
