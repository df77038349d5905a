package com.dormenix.utilities.gson;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.dormenix.utilities.annotations.LocalOnlyField;

/**
 * Leaves the fields that stay on the device out of the serialized data.
 */
public class SerializationExclusionStrategy implements ExclusionStrategy {

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        return f.getAnnotation(AuthorField.class) != null
                || f.getAnnotation(LocalOnlyField.class) != null
                || f.getAnnotation(com.dormenix.utilities.json.LocalOnlyField.class) != null;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
