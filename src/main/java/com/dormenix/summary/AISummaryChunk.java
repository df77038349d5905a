/*
 * Immutable copy of one streamed summary response. The string constructor builds a final chunk
 * that carries only a finish reason, with empty content and zero usage.
 */
package com.dormenix.summary;

import com.dormenix.model.api.AISummaryResponse;

public class AISummaryChunk extends AISummaryResponse {

    public final int used;
    public final String content;
    public final String finish_reason;

    public AISummaryChunk(AISummaryResponse item) {
        this.content = item.content;
        this.finish_reason = item.finish_reason;
        this.used = item.used;
    }

    public AISummaryChunk(String reason) {
        this.finish_reason = reason;
        this.used = 0;
        this.content = "";
    }

}
