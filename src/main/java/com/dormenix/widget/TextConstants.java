/*
 * Three String constants computed when the interface is initialized. The outer two come from one
 * decode helper and the middle one from another.
 */
package com.dormenix.widget;

import com.dormenix.model.api.AssetUploadUrlBody;
import com.dormenix.utilities.DateFormatter;

public interface TextConstants {

    String leadingText = AssetUploadUrlBody.decodeText("");
    String middleText = DateFormatter.decodeString("");
    String trailingText = AssetUploadUrlBody.decodeText("");
}
