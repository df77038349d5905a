package com.dormenix.splash;

import com.dormenix.session.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivityMembersInjector implements MembersInjector<SplashActivity> {
    private final Provider<SessionManager> userSessionProvider;

    public SplashActivityMembersInjector(Provider<SessionManager> splashActivity_userSessionProvider) {
        this.userSessionProvider = splashActivity_userSessionProvider;
    }

    @Override
    public void injectMembers(SplashActivity instance) {
        injectUserSession(instance, userSessionProvider.get());
    }

    public static MembersInjector<SplashActivity> create(Provider<SessionManager> splashActivity_userSessionProvider) {
        return new SplashActivityMembersInjector(splashActivity_userSessionProvider);
    }

    public static void injectUserSession(SplashActivity instance, SessionManager userSession) {
        instance.userSession = userSession;
    }
}
