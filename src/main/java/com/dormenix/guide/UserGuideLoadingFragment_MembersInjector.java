package com.dormenix.guide;

import com.dormenix.session.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserGuideLoadingFragment_MembersInjector implements MembersInjector<UserGuideLoadingFragment> {
    private final Provider<SessionManager> preferencesProvider;

    public UserGuideLoadingFragment_MembersInjector(Provider<SessionManager> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    public static MembersInjector<UserGuideLoadingFragment> create(Provider<SessionManager> preferencesProvider) {
        return new UserGuideLoadingFragment_MembersInjector(preferencesProvider);
    }

    @Override
    public void injectMembers(UserGuideLoadingFragment instance) {
        injectPreferences(instance, preferencesProvider.get());
    }

    public static void injectPreferences(UserGuideLoadingFragment instance, SessionManager preferences) {
        instance.preferences = preferences;
    }
}
