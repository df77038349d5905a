package com.dormenix.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormenix.R;

public final class EditTagRowBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final EditText nameEdit;

    private EditTagRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout, @NonNull EditText nameEdit) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.nameEdit = nameEdit;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EditTagRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditTagRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_category_create, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditTagRowBinding bind(@NonNull View rootView) {
        return new EditTagRowBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.ll_create_category),
                rootView.findViewById(R.id.et_create_category));
    }
}
