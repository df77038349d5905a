package com.dormenix.aichat;

public interface AIChatComponent {
    void injectFragment(AIChatDialogFragment fragment);
}
