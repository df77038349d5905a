package com.dormenix.signin;

public interface VerifyCodeMembersInjector {
    void injectVerifyCodeActivity(VerifyCodeActivity verifyCodeActivity);
}
