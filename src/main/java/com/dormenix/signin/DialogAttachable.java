package com.dormenix.signin;

public interface DialogAttachable {
    void attachToDialog(ThirdPartSignInDialogFragment dialog);
}
