package com.dormenix.utilities.gson;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that stays on the device: {@link SerializationExclusionStrategy} and
 * {@link KeepSafeExclusionStrategy} leave it out when the object is serialized.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AuthorField {
}
