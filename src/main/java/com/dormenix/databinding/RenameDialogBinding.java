package com.dormenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormenix.R;

public final class RenameDialogBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout nameInputLayout;

    @NonNull
    public final EditText nameInput;

    @NonNull
    public final ImageButton clearNameButton;

    @NonNull
    public final TextView nameErrorText;

    @NonNull
    public final RelativeLayout extraInputLayout;

    @NonNull
    public final EditText extraInput;

    @NonNull
    public final ImageButton clearExtraButton;

    @NonNull
    public final TextView extraErrorText;

    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final TextView confirmButton;

    private RenameDialogBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout nameInputLayout, @NonNull EditText nameInput, @NonNull ImageButton clearNameButton, @NonNull TextView nameErrorText, @NonNull RelativeLayout extraInputLayout, @NonNull EditText extraInput, @NonNull ImageButton clearExtraButton, @NonNull TextView extraErrorText, @NonNull TextView cancelButton, @NonNull TextView confirmButton) {
        this.rootView = rootView;
        this.nameInputLayout = nameInputLayout;
        this.nameInput = nameInput;
        this.clearNameButton = clearNameButton;
        this.nameErrorText = nameErrorText;
        this.extraInputLayout = extraInputLayout;
        this.extraInput = extraInput;
        this.clearExtraButton = clearExtraButton;
        this.extraErrorText = extraErrorText;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RenameDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RenameDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_rename_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RenameDialogBinding bind(@NonNull View rootView) {
        return new RenameDialogBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.rl_title),
                rootView.findViewById(R.id.et_title),
                rootView.findViewById(R.id.ibt_title_clear),
                rootView.findViewById(R.id.tv_title_error_hint),
                rootView.findViewById(R.id.rl_authors),
                rootView.findViewById(R.id.et_authors),
                rootView.findViewById(R.id.ibt_author_clear),
                rootView.findViewById(R.id.tv_authors_error_hint),
                rootView.findViewById(R.id.tv_cancel),
                rootView.findViewById(R.id.tv_ok));
    }
}
