package com.dormenix.thirdparty.connect;

public interface ConnectedActivityComponent {
  void inject(ConnectedActivity connectedActivity);
}
