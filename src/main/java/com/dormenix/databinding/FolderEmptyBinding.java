package com.dormenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormenix.R;

public final class FolderEmptyBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView actionButton;

    private FolderEmptyBinding(@NonNull LinearLayout rootView, @NonNull TextView hintText, @NonNull TextView actionButton) {
        this.rootView = rootView;
        this.hintText = hintText;
        this.actionButton = actionButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FolderEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FolderEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FolderEmptyBinding bind(@NonNull View rootView) {
        return new FolderEmptyBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.text),
                rootView.findViewById(R.id.btn_ok));
    }
}
