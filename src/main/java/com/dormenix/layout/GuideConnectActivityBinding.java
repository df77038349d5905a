package com.dormenix.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.dormenix.R;

public final class GuideConnectActivityBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvStep2;

    @NonNull
    public final Button btnSignIn;

    @NonNull
    public final TextView tvStep3;

    @NonNull
    public final Button btnConnect;

    @NonNull
    public final TextView tvStep4;

    private GuideConnectActivityBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView tvStep2, @NonNull Button btnSignIn, @NonNull TextView tvStep3, @NonNull Button btnConnect, @NonNull TextView tvStep4) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.tvStep2 = tvStep2;
        this.btnSignIn = btnSignIn;
        this.tvStep3 = tvStep3;
        this.btnConnect = btnConnect;
        this.tvStep4 = tvStep4;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GuideConnectActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GuideConnectActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_guide_connect_reddit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GuideConnectActivityBinding bind(@NonNull View rootView) {
        return new GuideConnectActivityBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.toolbar),
                rootView.findViewById(R.id.tv_step2),
                rootView.findViewById(R.id.btn_sign_in),
                rootView.findViewById(R.id.tv_step3),
                rootView.findViewById(R.id.btn_connect),
                rootView.findViewById(R.id.tv_step4));
    }
}
