/*
 * Holds an id fixed at construction together with a replaceable AI chat quota response; decode
 * returns its argument unchanged.
 */
package com.dormenix.database.user;

import com.dormenix.model.api.QuotaResponse;

public class UserAIChatQuota {
    public final String id;

    public QuotaResponse aiChatQuota;

    public UserAIChatQuota(String id, QuotaResponse aiChatQuota) {
        this.id = id;
        this.aiChatQuota = aiChatQuota;
    }

    public static String decode(String s) {
        return s;
    }
}
