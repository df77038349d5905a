/*
 * Wraps one QuotaResponse, which loadLayoutQuota publishes through getAiChatQuotaLiveData.
 */
package com.dormenix.account;

import com.dormenix.model.api.QuotaResponse;

public class LayoutQuotaEvent {
    public final QuotaResponse quota;

    public LayoutQuotaEvent(QuotaResponse quota) {
        this.quota = quota;
    }
}
