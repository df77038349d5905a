/*
 * Holds refreshCacheState's result: true only when the reading list held exactly one item.
 */
package com.dormenix.account;

public class CacheStateEvent {
    public final boolean value;

    public CacheStateEvent(boolean value) {
        this.value = value;
    }
}
