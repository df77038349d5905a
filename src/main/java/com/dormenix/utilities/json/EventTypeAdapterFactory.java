package com.dormenix.utilities.json;

import com.dormenix.utilities.gson.GsonTypeAdapterFactory;

/**
 * Type adapters for stored event data: dates as RFC 3339 text, as in {@link GsonTypeAdapterFactory}.
 */
public class EventTypeAdapterFactory extends GsonTypeAdapterFactory {
}
