/*
 * Holds two string constants, each set from a decoding call when the interface is first
 * initialised.
 */
package com.dormenix.filemanager;

import com.dormenix.catalogue.SkipData;
import com.dormenix.service.transfer.TaskBase;

public interface FileManagerKeys {
    String PRIMARY_KEY = TaskBase.decode("");
    String SECONDARY_KEY = SkipData.decrypt("");
}
