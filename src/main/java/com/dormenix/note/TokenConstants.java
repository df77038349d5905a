/*
 * Package-private holder of three strings, each set at initialization by passing a literal to a
 * decoding helper.
 */
package com.dormenix.note;

import com.dormenix.model.api.UserTokenRequestBody;
import com.dormenix.utilities.ReferenceCache;

interface TokenConstants {

    String userTokenKey = UserTokenRequestBody.decodeValue("");

    String utilityKey = ReferenceCache.decodeString("");

    String userTokenSecret = UserTokenRequestBody.decodeValue("");
}
