package com.dormenix.database.user;

import com.dormenix.model.api.TranslationQuotaResponse;

public class UserTranslationQuota {
    public final String id;
    public TranslationQuotaResponse translationQuota;

    public UserTranslationQuota(String id, TranslationQuotaResponse translationQuota) {
        this.id = id;
        this.translationQuota = translationQuota;
    }
}
