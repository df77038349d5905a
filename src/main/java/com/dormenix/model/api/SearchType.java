/*
 * Groups five string constants, each fixed once by a static decoder call when the interface is
 * initialised.
 */
package com.dormenix.model.api;

import com.dormenix.guide.ConstantDecoder;
import com.dormenix.readinglist.ReadingListViewModel_HiltModules;

public interface SearchType {
    String NAME = ConstantDecoder.decodeString("");
    String TITLE = ReadingListViewModel_HiltModules.decodeString("");
    String AUTHOR_NAME = ConstantDecoder.decodeString("");
    String ABSTRACT = ReadingListViewModel_HiltModules.decodeString("");
    String TAG_NAME = ConstantDecoder.decodeString("");
}
