package com.dormenix.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dormenix.R;

public final class DialogCategoriesSelectBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView confirmButton;

    private DialogCategoriesSelectBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull TextView confirmButton) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.confirmButton = confirmButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCategoriesSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCategoriesSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_category_select_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCategoriesSelectBinding bind(@NonNull View rootView) {
        return new DialogCategoriesSelectBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.rv_categories_select),
                rootView.findViewById(R.id.confirm));
    }
}
