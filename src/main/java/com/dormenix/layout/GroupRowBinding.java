package com.dormenix.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormenix.R;

public final class GroupRowBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView expandButton;

    private GroupRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView expandButton) {
        this.rootView = rootView;
        this.expandButton = expandButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GroupRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GroupRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_category_root, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GroupRowBinding bind(@NonNull View rootView) {
        return new GroupRowBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.icon_expand));
    }
}
