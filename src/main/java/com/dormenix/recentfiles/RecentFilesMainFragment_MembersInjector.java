package com.dormenix.recentfiles;

import com.dormenix.account.login.LoginStateProvider;

public final class RecentFilesMainFragment_MembersInjector {
    private RecentFilesMainFragment_MembersInjector() {
    }

    public static void injectPreferences(RecentFilesMainFragment instance, LoginStateProvider preferences) {
        instance.membershipInfo = preferences;
    }
}
