package com.dormenix.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormenix.R;
import com.dormenix.widget.HighlightLayout;

public final class ReferenceGuideBinding {
    @NonNull
    private final HighlightLayout rootView;

    @NonNull
    public final HighlightLayout highlightLayout;

    private ReferenceGuideBinding(@NonNull HighlightLayout rootView, @NonNull HighlightLayout highlightLayout) {
        this.rootView = rootView;
        this.highlightLayout = highlightLayout;
    }

    @NonNull
    public HighlightLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReferenceGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReferenceGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_add_reference_guide_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReferenceGuideBinding bind(@NonNull View rootView) {
        return new ReferenceGuideBinding((HighlightLayout) rootView, (HighlightLayout) rootView);
    }
}
