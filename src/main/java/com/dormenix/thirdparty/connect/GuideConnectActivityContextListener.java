/*
 * Runs Hilt member injection once the guide activity has a context. Hilt_GuideConnectActivity
 * registers it in its constructor, and inject ignores any call after the first.
 */
package com.dormenix.thirdparty.connect;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class GuideConnectActivityContextListener implements OnContextAvailableListener {
  final Hilt_GuideConnectActivity activity;

  GuideConnectActivityContextListener(Hilt_GuideConnectActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onContextAvailable(Context context) {
    activity.inject();
  }
}
