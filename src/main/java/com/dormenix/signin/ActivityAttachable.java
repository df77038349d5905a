package com.dormenix.signin;

public interface ActivityAttachable {
    void attachToActivity(ThirdPartSignInActivity activity);
}
