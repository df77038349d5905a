/*
 * String constants naming the reasons an AI chat reply can finish, each decoded once when the
 * interface initializes.
 */
package com.dormenix.model.api;

import com.dormenix.database.converters.AuthorsConverter;

import strings.TextDecoder;

public interface AIChatFinishReason {
    String END =
            TextDecoder.decode("");
    String ERROR =
            AuthorsConverter.decode("");

    String CONTENT_FILTER =
            TextDecoder.decode("");
    String QuotaDepleted =
            AuthorsConverter.decode("");
}
