package com.dormenix.signin;

public interface ThirdPartSignInActivity_GeneratedInjector {
    void injectThirdPartSignInActivity(ThirdPartSignInActivity activity);
}
