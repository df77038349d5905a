/*
 * Feedback submission carrying type, associated id, screenshot, reason, content and a free-form
 * detail map. Nested interfaces hold the allowed type and report-type strings. All of them come
 * from decoder helpers in other classes.
 */
package com.dormenix.model.api;

import java.io.Serializable;
import java.util.HashMap;

import shared.RefMetaTypeText;

public class FeedBackRequestBody implements Serializable {
    public String type;
    public String associate_id;
    public String screenshot;
    public String reason;
    /**
     * Starts as an empty HashMap, so callers can put entries without a null check.
     */
    public HashMap<String, Object> detail = new HashMap<String, Object>();
    public String content;

    /**
     * pdfReflow comes from the CategoryRequestBody decoder, and refMeta from RefMetaTypeText.
     */
    public interface Type {
        String pdfReflow = CategoryRequestBody.decodeText("");
        String refMeta = RefMetaTypeText.decodeString("");
    }

    /**
     * Each constant comes from either the ChallengeRequestBody decoder or
     * UserTokenRequestBody.decodeString.
     */
    public interface PdfReflowReportType {
        String Authors = ChallengeRequestBody.decodeText("");
        String Footnote = ChallengeRequestBody.decodeText("");
        String Catalogue = UserTokenRequestBody.decodeString("");
        String Table = UserTokenRequestBody.decodeString("");
        String Figure = ChallengeRequestBody.decodeText("");
        String Formula = UserTokenRequestBody.decodeString("");
        String Title = UserTokenRequestBody.decodeString("");
        String Other = UserTokenRequestBody.decodeString("");
        String Code = ChallengeRequestBody.decodeText("");
        String Reference = ChallengeRequestBody.decodeText("");
        String Bulletin = UserTokenRequestBody.decodeString("");
        String Text = ChallengeRequestBody.decodeText("");
    }
}
