/*
 * Holds two string constants, each produced once at interface initialisation by a decode helper
 * from another class.
 */
package com.dormenix.fragment;

import com.dormenix.model.api.AIChatBlobExistenceRequestBody;
import com.dormenix.readinglist.ReadingRecordUiState;

public interface StringKeys {
    static final String keyPrimary = AIChatBlobExistenceRequestBody.decodeText("");
    static final String keySecondary = ReadingRecordUiState.decodeString("");
}
