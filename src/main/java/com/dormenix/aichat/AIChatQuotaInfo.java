/*
 * Mutable holder of five string fields with plain getters and setters. Base64Parser.parse fills
 * it: token and userId get two hex digests, sessionId the decoded byte count, status the encoded
 * body and plan the header.
 */
package com.dormenix.aichat;

import com.dormenix.database.user.UserAIChatQuota;
import com.dormenix.payment.ChatTextDecoder;

public class AIChatQuotaInfo {
    private String token;
    private String userId;
    private String sessionId;
    private String status;
    private String plan;

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPlan() {
        return this.plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    @Override
    public String toString() {
        // Alternates labels from two decoder helpers with each field value and closes each value
        // with a single quote and the whole text with a brace. Null fields print as "null".
        return UserAIChatQuota.decode("") + this.token + '\'' + ChatTextDecoder.decode("") + this.userId + '\'' + UserAIChatQuota.decode("") + this.sessionId + '\'' + ChatTextDecoder.decode("") + this.status + '\'' + UserAIChatQuota.decode("") + this.plan + '\'' + '}';
    }
}
