package com.dormenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dormenix.R;

public final class NavHeaderBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton ibtClose;

    @NonNull
    public final ImageButton ibtSettings;

    @NonNull
    public final View settingsBadge;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivEdition;

    @NonNull
    public final ImageView ivProBadge;

    @NonNull
    public final RecyclerView rvCategories;

    private NavHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageButton ibtClose, @NonNull ImageButton ibtSettings, @NonNull View settingsBadge, @NonNull ImageView ivAvatar, @NonNull ImageView ivEdition, @NonNull ImageView ivProBadge, @NonNull RecyclerView rvCategories) {
        this.rootView = rootView;
        this.ibtClose = ibtClose;
        this.ibtSettings = ibtSettings;
        this.settingsBadge = settingsBadge;
        this.ivAvatar = ivAvatar;
        this.ivEdition = ivEdition;
        this.ivProBadge = ivProBadge;
        this.rvCategories = rvCategories;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.partial_main_nav_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavHeaderBinding bind(@NonNull View rootView) {
        return new NavHeaderBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.ibt_close),
                rootView.findViewById(R.id.settings_page),
                rootView.findViewById(R.id.iv_new_version_red_dot),
                rootView.findViewById(R.id.iv_nav_user_avatar),
                rootView.findViewById(R.id.iv_nav_account_edition),
                rootView.findViewById(R.id.iv_account_edition_for_pro),
                rootView.findViewById(R.id.rv_categories));
    }
}
