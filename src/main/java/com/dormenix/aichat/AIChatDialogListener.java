package com.dormenix.aichat;

public interface AIChatDialogListener {
    void onDialogReady(AIChatDialogFragment fragment);
}
