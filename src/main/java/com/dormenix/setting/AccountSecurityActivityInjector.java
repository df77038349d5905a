package com.dormenix.setting;

/**
 * Interface for injecting AccountSecurityActivity dependencies
 */
public interface AccountSecurityActivityInjector {
    void injectAccountSecurity(AccountSecurityActivity activity);
}
