package com.dormenix.splash;

public interface SplashInjector {
    void inject(SplashActivity activity);
}
