package com.dormenix.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormenix.R;

public final class SearchHeaderBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText searchEditText;

    private SearchHeaderBinding(@NonNull LinearLayout rootView, @NonNull EditText searchEditText) {
        this.rootView = rootView;
        this.searchEditText = searchEditText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.partial_categories_selection_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchHeaderBinding bind(@NonNull View rootView) {
        return new SearchHeaderBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.et_search));
    }
}
