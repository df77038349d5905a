package com.dormenix.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.dormenix.R;

public final class AboutSettingBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LinearLayout checkUpdateItem;

    @NonNull
    public final TextView versionText;

    @NonNull
    public final ImageView updateBadge;

    @NonNull
    public final TextView privacyPolicyItem;

    @NonNull
    public final TextView termsItem;

    @NonNull
    public final TextView appDownloadItem;

    @NonNull
    public final TextView deleteAccountItem;

    @NonNull
    public final TextView languageItem;

    private AboutSettingBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull LinearLayout checkUpdateItem, @NonNull TextView versionText, @NonNull ImageView updateBadge, @NonNull TextView privacyPolicyItem, @NonNull TextView termsItem, @NonNull TextView appDownloadItem, @NonNull TextView deleteAccountItem, @NonNull TextView languageItem) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.checkUpdateItem = checkUpdateItem;
        this.versionText = versionText;
        this.updateBadge = updateBadge;
        this.privacyPolicyItem = privacyPolicyItem;
        this.termsItem = termsItem;
        this.appDownloadItem = appDownloadItem;
        this.deleteAccountItem = deleteAccountItem;
        this.languageItem = languageItem;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AboutSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AboutSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_about_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AboutSettingBinding bind(@NonNull View rootView) {
        return new AboutSettingBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.toolbar),
                rootView.findViewById(R.id.cl_current_version),
                rootView.findViewById(R.id.tv_current_version),
                rootView.findViewById(R.id.iv_new_version_red_dot),
                rootView.findViewById(R.id.cl_privacy_policy),
                rootView.findViewById(R.id.cl_terms_of_service),
                rootView.findViewById(R.id.cl_export_log),
                rootView.findViewById(R.id.cl_delete_account),
                rootView.findViewById(R.id.tv_app_icp));
    }
}
