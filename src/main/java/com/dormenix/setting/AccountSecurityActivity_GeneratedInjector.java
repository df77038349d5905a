package com.dormenix.setting;

/**
 * Interface for injecting AccountSecurityActivity dependencies
 */
public interface AccountSecurityActivity_GeneratedInjector {
    void injectAccountSecurityActivity(AccountSecurityActivity activity);
}
