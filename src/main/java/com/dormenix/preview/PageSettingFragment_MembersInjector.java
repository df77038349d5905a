package com.dormenix.preview;

import com.dormenix.session.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PageSettingFragment_MembersInjector implements MembersInjector<PageSettingFragment> {
    private final Provider<SessionManager> provider;

    public PageSettingFragment_MembersInjector(Provider<SessionManager> provider) {
        this.provider = provider;
    }

    public static MembersInjector<PageSettingFragment> create(Provider<SessionManager> provider) {
        return new PageSettingFragment_MembersInjector(provider);
    }

    @Override
    public void injectMembers(PageSettingFragment instance) {
        injectPreferences(instance, provider.get());
    }

    public static void injectPreferences(PageSettingFragment instance, SessionManager preferences) {
        instance.userState = preferences;
    }
}
