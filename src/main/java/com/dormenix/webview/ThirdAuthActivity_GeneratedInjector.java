package com.dormenix.webview;

public interface ThirdAuthActivity_GeneratedInjector {
    void injectThirdAuthActivity(ThirdAuthActivity thirdAuthActivity);
}
