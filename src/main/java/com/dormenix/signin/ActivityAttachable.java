package com.dormenix.signin;

public interface ActivityAttachable {
    void injectThirdPartSignInActivity(ThirdPartSignInActivity activity);
}
