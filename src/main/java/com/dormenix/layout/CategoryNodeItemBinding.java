package com.dormenix.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormenix.R;

public final class CategoryNodeItemBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout row;

    @NonNull
    public final ImageView expandArrow;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final TextView title;

    private CategoryNodeItemBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout row, @NonNull ImageView expandArrow, @NonNull CheckBox checkBox, @NonNull TextView title) {
        this.rootView = rootView;
        this.row = row;
        this.expandArrow = expandArrow;
        this.checkBox = checkBox;
        this.title = title;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CategoryNodeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CategoryNodeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_category_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CategoryNodeItemBinding bind(@NonNull View rootView) {
        return new CategoryNodeItemBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.rl_category_selection),
                rootView.findViewById(R.id.iv_arrow),
                rootView.findViewById(R.id.checkbox),
                rootView.findViewById(R.id.tv_category_name));
    }
}
