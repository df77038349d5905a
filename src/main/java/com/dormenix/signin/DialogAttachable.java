/*
 * Implemented by a host that receives the sign-in dialog fragment handed to it.
 */
package com.dormenix.signin;

public interface DialogAttachable {
    void injectThirdPartSignInDialogFragment(ThirdPartSignInDialogFragment dialog);
}
