/*
 * Layout quota type that reuses every member of TranslationQuotaResponse unchanged.
 */
package com.dormenix.model.api;

public class LayoutQuotaResponse extends TranslationQuotaResponse {
}
