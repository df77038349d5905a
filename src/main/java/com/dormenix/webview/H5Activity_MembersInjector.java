package com.dormenix.webview;

import com.dormenix.session.SessionManager;

public final class H5Activity_MembersInjector {
    private H5Activity_MembersInjector() {
    }

    public static void injectSessionManager(H5Activity instance, SessionManager sessionManager) {
        instance.authSession = sessionManager;
    }
}
