package com.dormenix.signin;

public interface VerifyCodeActivity_GeneratedInjector {
    void injectVerifyCodeActivity(VerifyCodeActivity verifyCodeActivity);
}
