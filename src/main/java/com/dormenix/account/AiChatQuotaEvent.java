/*
 * Wraps one QuotaResponse, which loadAiChatQuota publishes through getLayoutQuotaLiveData.
 */
package com.dormenix.account;

import com.dormenix.model.api.QuotaResponse;

public class AiChatQuotaEvent {
    public final QuotaResponse quota;

    public AiChatQuotaEvent(QuotaResponse quota) {
        this.quota = quota;
    }
}
