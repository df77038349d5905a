package com.dormenix.guide;

public interface NewRegisterUserGuideActivity_GeneratedInjector {
    void injectNewRegisterUserGuideActivity(NewRegisterUserGuideActivity activity);
}
