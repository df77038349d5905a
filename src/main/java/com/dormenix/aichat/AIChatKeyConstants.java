/*
 * Holds five string constants, each computed once at interface initialization by passing an empty
 * string to one of two decoder helpers. Their values come from those helpers.
 */
package com.dormenix.aichat;

import com.dormenix.model.api.SemanticResponse;
import com.dormenix.utilities.MediaSaver;

public interface AIChatKeyConstants {
    String keyPrimary = MediaSaver.decodeString("");
    String keySecondary = SemanticResponse.xorDecode("");
    String keyTertiary = MediaSaver.decodeString("");
    String keyQuaternary = SemanticResponse.xorDecode("");
    String keyQuinary = MediaSaver.decodeString("");
}
