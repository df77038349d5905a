/*
 * Callback for chat UI actions: onContentUpdated defaults to doing nothing, while question clicks
 * must be handled.
 */
package com.dormenix.aichat;

public interface AIChatActionListener {
    default void onContentUpdated() {
    }

    void onQuestionClicked(String question, String mode);
}
