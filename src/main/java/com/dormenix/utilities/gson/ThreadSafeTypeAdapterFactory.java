package com.dormenix.utilities.gson;

/**
 * The API client's type adapters: dates as RFC 3339 text, as in {@link GsonTypeAdapterFactory}.
 */
public class ThreadSafeTypeAdapterFactory extends GsonTypeAdapterFactory {
}
