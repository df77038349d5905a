package com.dormenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormenix.R;

public final class WelcomeBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView skipButton;

    @NonNull
    public final TextView startButton;

    private WelcomeBinding(@NonNull LinearLayout rootView, @NonNull TextView skipButton, @NonNull TextView startButton) {
        this.rootView = rootView;
        this.skipButton = skipButton;
        this.startButton = startButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WelcomeBinding bind(@NonNull View rootView) {
        return new WelcomeBinding((LinearLayout) rootView, rootView.findViewById(R.id.skip_btn),
                rootView.findViewById(R.id.btn_ok));
    }
}
