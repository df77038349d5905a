package com.dormenix.article;

import com.dormenix.session.SessionManager;

public final class DormenixActivity_MembersInjector {
    private DormenixActivity_MembersInjector() {
    }

    public static void injectSessionManager(DormenixActivity instance, SessionManager sessionManager) {
        instance.sessionProvider = sessionManager;
    }
}
