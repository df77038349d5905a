package com.dormenix.thirdparty.connect;

public interface GuideConnectActivityComponent {
  void injectGuideConnectActivity(GuideConnectActivity guideConnectActivity);
}
