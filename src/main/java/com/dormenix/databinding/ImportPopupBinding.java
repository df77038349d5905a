package com.dormenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormenix.R;

public final class ImportPopupBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvImportFile;

    @NonNull
    public final TextView tvShareFromApps;

    private ImportPopupBinding(@NonNull LinearLayout rootView, @NonNull TextView tvImportFile, @NonNull TextView tvShareFromApps) {
        this.rootView = rootView;
        this.tvImportFile = tvImportFile;
        this.tvShareFromApps = tvShareFromApps;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImportPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImportPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.popup_menu_add_paper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImportPopupBinding bind(@NonNull View rootView) {
        return new ImportPopupBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.tv_add_from_phone),
                rootView.findViewById(R.id.tv_share_from_other_apps));
    }
}
