package com.dormenix.model.api;

public class AIChatFeedbackRequestBody {
    public String msg_id;
    public int feedback_type;
}
