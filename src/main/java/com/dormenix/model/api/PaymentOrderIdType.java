/*
 * String constants naming payment order identifier types, decoded once at interface initialization
 * through two separate decoders.
 */
package com.dormenix.model.api;

import com.dormenix.database.converters.TitleTranslationsConverter;

import strings.ValueDecoder;

public interface PaymentOrderIdType {
    String NutstoreAlipay =
            ValueDecoder.decode("");
    String Stripe =
            TitleTranslationsConverter.decode("");

    String Alipay =
            ValueDecoder.decode("");
}
