package com.dormenix.splash;

public interface SplashActivity_GeneratedInjector {
    void injectSplashActivity(SplashActivity activity);
}
