package com.dormenix.thirdparty.connect;

public interface GuideConnectActivity_GeneratedInjector {
  void injectGuideConnectActivity(GuideConnectActivity guideConnectActivity);
}
