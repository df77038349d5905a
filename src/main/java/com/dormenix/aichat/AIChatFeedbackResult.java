package com.dormenix.aichat;

public class AIChatFeedbackResult {
    public final String msgId;
    public final int feedbackType;

    public AIChatFeedbackResult(String msgId, int feedbackType) {
        this.msgId = msgId;
        this.feedbackType = feedbackType;
    }
}
