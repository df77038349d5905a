/*
 * Request body for sending a chat question about a reading. The constructor copies the reading id
 * and content and packs everything else into a nested QAConfig. Both type and QAConfig.target
 * start from decoder helpers in other classes.
 */
package com.dormenix.model.api;

import com.dormenix.common.WebViewJavascriptInterface;
import com.dormenix.utilities.DateFormatter;

import java.util.ArrayList;
import java.util.List;

public class AIChatRequestBody {
    public String type = RegionLayout.xorDecode("");
    public String reading_id;
    public String content;
    public QAConfig qa_config;

    /**
     * shareId becomes the only entry of qa_config.share_ids, and reasoning becomes
     * qa_config.is_reasoning.
     */
    public AIChatRequestBody(String readingId, String shareId, String content, String source,
                             String ref_msg_id, List<AIChatContext> contexts, boolean reasoning) {
        this.reading_id = readingId;
        this.content = content;
        this.qa_config = new QAConfig(shareId, ref_msg_id, source, contexts, reasoning);
    }

    /**
     * Groups the question's reference, source, contexts and share ids with a context_type taken
     * from a DateFormatter helper.
     */
    public static class QAConfig {
        public String target = WebViewJavascriptInterface.decodeString("");

        public String ref_msg_id;
        public String source;

        public List<AIChatContext> contexts = new ArrayList<>();

        public List<String> share_ids = new ArrayList<>();

        public String context_type = DateFormatter.decodeString("");

        public boolean is_reasoning;

        public QAConfig(String shareId, String ref_msg_id, String source, List<AIChatContext> contexts, boolean reasoning) {
            // Adds exactly one entry, even when shareId is null, so the list then holds a single
            // null.
            share_ids.add(shareId);
            this.ref_msg_id = ref_msg_id;
            this.source = source;
            // Keeps the caller's list reference and drops the default empty list, so a null
            // argument leaves contexts null.
            this.contexts = contexts;
            is_reasoning = reasoning;
        }
    }
}
