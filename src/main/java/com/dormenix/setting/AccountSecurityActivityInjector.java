package com.dormenix.setting;

/**
 * Interface for injecting AccountSecurityActivity dependencies
 */
public interface AccountSecurityActivityInjector {
    void injectAccountSecurityActivity(AccountSecurityActivity activity);
}
