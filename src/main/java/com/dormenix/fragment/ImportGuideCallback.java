package com.dormenix.fragment;

/**
 * Told when {@link ImportFilesGuideDialogFragment} has been dismissed.
 */
public interface ImportGuideCallback {
    void onGuideDismissed();
}
