package com.dormenix.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormenix.R;

public final class ImportFilesBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView importButton;

    @NonNull
    public final TextView cancelButton;

    private ImportFilesBinding(@NonNull LinearLayout rootView, @NonNull TextView importButton, @NonNull TextView cancelButton) {
        this.rootView = rootView;
        this.importButton = importButton;
        this.cancelButton = cancelButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImportFilesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImportFilesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_import_files_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImportFilesBinding bind(@NonNull View rootView) {
        return new ImportFilesBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.import_button),
                rootView.findViewById(R.id.tv_cancel));
    }
}
