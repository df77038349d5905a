/*
 * Runs Hilt member injection once the activity has a context. Hilt_ConnectedActivity registers it
 * in its constructor, and inject ignores any call after the first.
 */
package com.dormenix.thirdparty.connect;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class ConnectedActivityContextListener implements OnContextAvailableListener {
  final Hilt_ConnectedActivity activity;

  ConnectedActivityContextListener(Hilt_ConnectedActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onContextAvailable(Context context) {
    activity.inject();
  }
}
