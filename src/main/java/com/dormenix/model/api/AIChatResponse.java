/*
 * A chat reply: it reuses the summary response's finish reason, content and used count, and adds
 * prompt text, reasoning text and question/answer ids.
 */
package com.dormenix.model.api;

import java.util.ArrayList;
import java.util.List;

public class AIChatResponse extends AISummaryResponse {
    public String prompt_text;
    public String reasoning_content;
    public QAData qa_data;

    public static class QAData {
        public String session_id;
        public String q_msg_id;
        public String a_msg_id;
        /**
         * Starts empty, so a reply without suggestions still gives an iterable list.
         */
        public List<String> suggestions = new ArrayList<>();
    }
}
