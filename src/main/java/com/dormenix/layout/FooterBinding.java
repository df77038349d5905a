package com.dormenix.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormenix.R;

public final class FooterBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout actionView;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView hint;

    private FooterBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout actionView, @NonNull TextView label, @NonNull TextView hint) {
        this.rootView = rootView;
        this.actionView = actionView;
        this.label = label;
        this.hint = hint;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.partial_categories_selection_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FooterBinding bind(@NonNull View rootView) {
        return new FooterBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.fl_tag_create),
                rootView.findViewById(R.id.tv_create_category),
                rootView.findViewById(R.id.tips));
    }
}
