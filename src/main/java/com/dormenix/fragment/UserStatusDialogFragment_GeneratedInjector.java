package com.dormenix.fragment;

public interface UserStatusDialogFragment_GeneratedInjector {
    void injectUserStatusDialogFragment(UserStatusDialogFragment userStatusDialogFragment);
}
