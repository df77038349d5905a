/*
 * Callback for the end of a sign-in flow: cancelled, failed or finished.
 */
package com.dormenix.signin;

public interface SignInListener {
    void onCancel();

    void onError(Exception e);

    void onFinish();
}
