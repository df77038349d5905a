/*
 * Holds two string constants computed at initialization through two separate decoder helpers.
 */
package com.dormenix.aichat;

import com.dormenix.model.api.AIChatBlobExistenceRequestBody;

import common.BlobKeyDecoder;

public interface AIChatKeys {
    String keyAlpha = AIChatBlobExistenceRequestBody.decodeText("");
    String keyBeta = BlobKeyDecoder.decode("");
}
