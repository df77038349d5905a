/*
 * Three string constants, each set at interface initialization from a decoding helper call.
 */
package com.dormenix.note;

import com.dormenix.model.api.RegionLayout;

import cipher.ApiStringCipher;

public interface NoteConstants {

    String apiKey = ApiStringCipher.decrypt("");

    String regionCode = RegionLayout.xorDecode("");

    String apiSecret = ApiStringCipher.decrypt("");
}
