package com.dormenix.fragment;

import android.view.View;

public interface ViewActionListener {
    void onViewAction(View view, String value);
}
