package com.dormenix.setting;

import com.dormenix.session.SessionManager;

public final class TranslationSettingActivity_MembersInjector {
    private TranslationSettingActivity_MembersInjector() {
    }

    public static void injectSessionManager(TranslationSettingActivity instance, SessionManager sessionManager) {
        instance.signInManager = sessionManager;
    }
}
