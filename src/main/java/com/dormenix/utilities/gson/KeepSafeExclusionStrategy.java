package com.dormenix.utilities.gson;

/**
 * The API client's serialization rule: the fields that stay on the device are not sent.
 */
public class KeepSafeExclusionStrategy extends SerializationExclusionStrategy {
}
