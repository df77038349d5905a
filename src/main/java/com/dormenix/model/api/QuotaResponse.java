/*
 * Adds nothing to TranslationQuotaResponse, so it shares its reset time, totals and hour
 * countdown.
 */
package com.dormenix.model.api;

public class QuotaResponse extends TranslationQuotaResponse {
}
