package com.dormenix.thirdparty.connect;

public interface ConnectedActivityComponent {
  void injectConnectedActivity(ConnectedActivity connectedActivity);
}
