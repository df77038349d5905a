/*
 * Three string constants, each computed once at class load by a decodeText helper from one of two
 * converter classes.
 */
package com.dormenix.search;

import com.dormenix.database.converters.MarkStyleConverter;
import com.dormenix.model.api.ReadingSyncResponse;

public interface LookupKeys {
    String primaryKey = MarkStyleConverter.decodeText("");
    String syncKey = ReadingSyncResponse.decodeText("");
    String secondaryKey = MarkStyleConverter.decodeText("");
}
