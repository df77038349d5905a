package com.dormenix.thirdparty.connect;

public interface GuideConnectActivityComponent {
  void inject(GuideConnectActivity guideConnectActivity);
}
