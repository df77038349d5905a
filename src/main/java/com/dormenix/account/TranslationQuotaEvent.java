/*
 * Wraps the TranslationQuotaResponse that loadTranslationQuota publishes to
 * translationQuotaLiveData after a successful refresh.
 */
package com.dormenix.account;

import com.dormenix.model.api.TranslationQuotaResponse;

public class TranslationQuotaEvent {
    public final TranslationQuotaResponse quota;

    public TranslationQuotaEvent(TranslationQuotaResponse quota) {
        this.quota = quota;
    }
}
