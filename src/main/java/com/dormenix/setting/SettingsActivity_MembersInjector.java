package com.dormenix.setting;

import com.dormenix.account.login.LoginStateProvider;

public final class SettingsActivity_MembersInjector {
    private SettingsActivity_MembersInjector() {
    }

    public static void injectSessionManager(SettingsActivity instance, LoginStateProvider sessionManager) {
        instance.loginStateProvider = sessionManager;
    }
}
