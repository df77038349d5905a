/*
 * Declares three package-private string constants, each set from a decoding call when the
 * interface is first initialised; two come from the same decoder.
 */
package com.dormenix.filemanager;

import com.dormenix.utilities.UriFileUtils;

import strings.EndReadModeStrings;

/**
 * Storage keys
 */
interface StorageKeys {
    String STORAGE_KEY_A = UriFileUtils.decodeString("");
    String STORAGE_KEY_B = EndReadModeStrings.decode("");
    String STORAGE_KEY_C = UriFileUtils.decodeString("");
}
