package com.dormenix.recentfiles;

public interface RecentFilesMainFragment_GeneratedInjector {
    void injectRecentFilesMainFragment(RecentFilesMainFragment recentFilesMainFragment);
}
