package com.dormenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.dormenix.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class PartialMainContentBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final ImageButton ibtSideMenu;

    @NonNull
    public final ImageButton ibtBack;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvDone;

    @NonNull
    public final TextView btnImport;

    @NonNull
    public final FrameLayout bannerContainer;

    @NonNull
    public final BottomNavigationView bottomNavigation;

    private PartialMainContentBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ImageButton ibtSideMenu, @NonNull ImageButton ibtBack, @NonNull TextView tvTitle, @NonNull TextView tvDone, @NonNull TextView btnImport, @NonNull FrameLayout bannerContainer, @NonNull BottomNavigationView bottomNavigation) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.ibtSideMenu = ibtSideMenu;
        this.ibtBack = ibtBack;
        this.tvTitle = tvTitle;
        this.tvDone = tvDone;
        this.btnImport = btnImport;
        this.bannerContainer = bannerContainer;
        this.bottomNavigation = bottomNavigation;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PartialMainContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PartialMainContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.partial_main_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PartialMainContentBinding bind(@NonNull View rootView) {
        return new PartialMainContentBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.toolbar),
                rootView.findViewById(R.id.ibt_side_menu),
                rootView.findViewById(R.id.ibt_back),
                rootView.findViewById(R.id.tv_title),
                rootView.findViewById(R.id.tv_done),
                rootView.findViewById(R.id.tv_import_paper),
                rootView.findViewById(R.id.upgrade_pro_container),
                rootView.findViewById(R.id.bottom_navigation));
    }
}
