package com.dormenix.widget;

public interface SelectionListener {
    void onSelectionChanged();
}
