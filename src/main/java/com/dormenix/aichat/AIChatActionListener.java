package com.dormenix.aichat;

public interface AIChatActionListener {
    default void onReset() {
    }

    void onQuestionClicked(String question, String mode);
}
