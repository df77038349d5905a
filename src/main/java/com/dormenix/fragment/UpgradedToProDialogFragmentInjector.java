package com.dormenix.fragment;

public interface UpgradedToProDialogFragmentInjector {
    void injectUpgradedToProDialogFragment(UpgradedToProDialogFragment fragment);
}
