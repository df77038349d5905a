package com.dormenix.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormenix.R;

public final class CategoryRowBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView expandButton;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final ImageView addButton;

    private CategoryRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout, @NonNull ImageView expandButton, @NonNull TextView nameText, @NonNull TextView countText, @NonNull ImageView addButton) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.expandButton = expandButton;
        this.nameText = nameText;
        this.countText = countText;
        this.addButton = addButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CategoryRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CategoryRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CategoryRowBinding bind(@NonNull View rootView) {
        return new CategoryRowBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.ll_content),
                rootView.findViewById(R.id.icon_expand),
                rootView.findViewById(R.id.tv_category_name),
                rootView.findViewById(R.id.tv_category_count),
                rootView.findViewById(R.id.ibt_create));
    }
}
