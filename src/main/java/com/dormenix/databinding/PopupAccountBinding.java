package com.dormenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormenix.R;

public final class PopupAccountBinding {
    @NonNull
    private final TextView rootView;

    private PopupAccountBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_single_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupAccountBinding bind(@NonNull View rootView) {
        return new PopupAccountBinding((TextView) rootView);
    }
}
