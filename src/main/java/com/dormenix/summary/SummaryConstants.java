/*
 * Holds five string keys for summary data as interface constants, each produced by a decoding call
 * when the interface is initialised.
 */
package com.dormenix.summary;

import com.dormenix.catalogue.SkipData;

import support.NodeStringDecoder;

public interface SummaryConstants {

    String KEY_ORIGIN = NodeStringDecoder.decodeString("");
    String KEY_TITLE = SkipData.decrypt("");
    String KEY_SOURCE = NodeStringDecoder.decodeString("");
    String KEY_LIMIT = SkipData.decrypt("");
    String KEY_BODY = NodeStringDecoder.decodeString("");
}
