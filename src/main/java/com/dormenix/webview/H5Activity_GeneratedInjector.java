package com.dormenix.webview;

public interface H5Activity_GeneratedInjector {
    void injectH5Activity(H5Activity h5Activity);
}
