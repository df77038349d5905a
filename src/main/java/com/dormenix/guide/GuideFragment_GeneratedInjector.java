package com.dormenix.guide;

public interface GuideFragment_GeneratedInjector {
    void injectUserGuideLoadingFragment(UserGuideLoadingFragment fragment);
}
