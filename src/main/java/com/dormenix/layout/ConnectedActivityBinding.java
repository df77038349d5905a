package com.dormenix.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormenix.R;

public final class ConnectedActivityBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView btnClose;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvAccountName;

    @NonNull
    public final TextView tvGuideTitle;

    @NonNull
    public final TextView tvGuideStep1;

    @NonNull
    public final TextView tvGuideStep2;

    @NonNull
    public final Button btnDisconnect;

    private ConnectedActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose, @NonNull ImageView ivAvatar, @NonNull TextView tvNickname, @NonNull TextView tvAccountName, @NonNull TextView tvGuideTitle, @NonNull TextView tvGuideStep1, @NonNull TextView tvGuideStep2, @NonNull Button btnDisconnect) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.ivAvatar = ivAvatar;
        this.tvNickname = tvNickname;
        this.tvAccountName = tvAccountName;
        this.tvGuideTitle = tvGuideTitle;
        this.tvGuideStep1 = tvGuideStep1;
        this.tvGuideStep2 = tvGuideStep2;
        this.btnDisconnect = btnDisconnect;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConnectedActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConnectedActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_connected_reddit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConnectedActivityBinding bind(@NonNull View rootView) {
        return new ConnectedActivityBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.btn_close),
                rootView.findViewById(R.id.iv_user_avatar),
                rootView.findViewById(R.id.tv_name),
                rootView.findViewById(R.id.tv_subtitle),
                rootView.findViewById(R.id.tv_guide_title),
                rootView.findViewById(R.id.tv_step1),
                rootView.findViewById(R.id.tv_step2),
                rootView.findViewById(R.id.tv_disconnect));
    }
}
