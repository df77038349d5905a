/*
 * Single-method interface for objects that can be asked to refresh.
 */
package com.dormenix.fragment;

public interface Refreshable {
    void onRefresh();
}
