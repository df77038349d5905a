package com.dormenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormenix.R;

public final class ShareGuideBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView stepTwoText;

    @NonNull
    public final TextView importButton;

    private ShareGuideBinding(@NonNull LinearLayout rootView, @NonNull TextView descriptionText, @NonNull TextView stepTwoText, @NonNull TextView importButton) {
        this.rootView = rootView;
        this.descriptionText = descriptionText;
        this.stepTwoText = stepTwoText;
        this.importButton = importButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShareGuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShareGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_share_frome_other_apps_guide_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShareGuideBinding bind(@NonNull View rootView) {
        return new ShareGuideBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.tv_description),
                rootView.findViewById(R.id.tv_step2),
                rootView.findViewById(R.id.import_button));
    }
}
