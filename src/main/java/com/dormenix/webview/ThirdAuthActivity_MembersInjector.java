package com.dormenix.webview;

import com.dormenix.session.SessionManager;

public final class ThirdAuthActivity_MembersInjector {
    private ThirdAuthActivity_MembersInjector() {
    }

    public static void injectSessionManager(ThirdAuthActivity instance, SessionManager sessionManager) {
        instance.sessionManager = sessionManager;
    }
}
