package com.dormenix.thirdparty.connect;

public interface ConnectedActivity_GeneratedInjector {
  void injectConnectedActivity(ConnectedActivity connectedActivity);
}
