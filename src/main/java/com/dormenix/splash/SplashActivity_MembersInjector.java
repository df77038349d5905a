package com.dormenix.splash;

import com.dormenix.session.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
    private final Provider<SessionManager> userSessionProvider;

    public SplashActivity_MembersInjector(Provider<SessionManager> splashActivity_userSessionProvider) {
        this.userSessionProvider = splashActivity_userSessionProvider;
    }

    @Override
    public void injectMembers(SplashActivity instance) {
        injectUserSession(instance, userSessionProvider.get());
    }

    public static MembersInjector<SplashActivity> create(Provider<SessionManager> splashActivity_userSessionProvider) {
        return new SplashActivity_MembersInjector(splashActivity_userSessionProvider);
    }

    public static void injectUserSession(SplashActivity instance, SessionManager userSession) {
        instance.userSession = userSession;
    }
}
