package com.dormenix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.dormenix.R;
import com.dormenix.widget.TextDrawable;

public final class ActivitySettingsBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final NestedScrollView contentLayout;

    @NonNull
    public final LinearLayout userHeaderLayout;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final LinearLayout userInfoLayout;

    @NonNull
    public final TextView nicknameText;

    @NonNull
    public final ImageView editionIcon;

    @NonNull
    public final ImageView proIndicator;

    @NonNull
    public final TextView accountText;

    @NonNull
    public final FrameLayout signInHintLayout;

    @NonNull
    public final ImageView moreButton;

    @NonNull
    public final FrameLayout upgradeEntryLayout;

    @NonNull
    public final LinearLayout upgradeBannerLayout;

    @NonNull
    public final TextView upgradeTitleText;

    @NonNull
    public final TextView translationQuotaText;

    @NonNull
    public final TextView translationResetText;

    @NonNull
    public final TextView layoutQuotaText;

    @NonNull
    public final TextView aiChatQuotaText;

    @NonNull
    public final SwitchCompat translateSwitch;

    @NonNull
    public final LinearLayout translateLanguageLayout;

    @NonNull
    public final TextDrawable translateLanguageText;

    @NonNull
    public final LinearLayout autoTranslateLayout;

    @NonNull
    public final SwitchCompat autoTranslateSwitch;

    @NonNull
    public final LinearLayout accountSecurityLayout;

    @NonNull
    public final TextView accountSecurityItem;

    @NonNull
    public final RecyclerView menuRecyclerView;

    @NonNull
    public final TextView supportText;

    @NonNull
    public final TextView signOutButton;

    private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull NestedScrollView contentLayout, @NonNull LinearLayout userHeaderLayout, @NonNull ImageView avatarImage, @NonNull LinearLayout userInfoLayout, @NonNull TextView nicknameText, @NonNull ImageView editionIcon, @NonNull ImageView proIndicator, @NonNull TextView accountText, @NonNull FrameLayout signInHintLayout, @NonNull ImageView moreButton, @NonNull FrameLayout upgradeEntryLayout, @NonNull LinearLayout upgradeBannerLayout, @NonNull TextView upgradeTitleText, @NonNull TextView translationQuotaText, @NonNull TextView translationResetText, @NonNull TextView layoutQuotaText, @NonNull TextView aiChatQuotaText, @NonNull SwitchCompat translateSwitch, @NonNull LinearLayout translateLanguageLayout, @NonNull TextDrawable translateLanguageText, @NonNull LinearLayout autoTranslateLayout, @NonNull SwitchCompat autoTranslateSwitch, @NonNull LinearLayout accountSecurityLayout, @NonNull TextView accountSecurityItem, @NonNull RecyclerView menuRecyclerView, @NonNull TextView supportText, @NonNull TextView signOutButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.contentLayout = contentLayout;
        this.userHeaderLayout = userHeaderLayout;
        this.avatarImage = avatarImage;
        this.userInfoLayout = userInfoLayout;
        this.nicknameText = nicknameText;
        this.editionIcon = editionIcon;
        this.proIndicator = proIndicator;
        this.accountText = accountText;
        this.signInHintLayout = signInHintLayout;
        this.moreButton = moreButton;
        this.upgradeEntryLayout = upgradeEntryLayout;
        this.upgradeBannerLayout = upgradeBannerLayout;
        this.upgradeTitleText = upgradeTitleText;
        this.translationQuotaText = translationQuotaText;
        this.translationResetText = translationResetText;
        this.layoutQuotaText = layoutQuotaText;
        this.aiChatQuotaText = aiChatQuotaText;
        this.translateSwitch = translateSwitch;
        this.translateLanguageLayout = translateLanguageLayout;
        this.translateLanguageText = translateLanguageText;
        this.autoTranslateLayout = autoTranslateLayout;
        this.autoTranslateSwitch = autoTranslateSwitch;
        this.accountSecurityLayout = accountSecurityLayout;
        this.accountSecurityItem = accountSecurityItem;
        this.menuRecyclerView = menuRecyclerView;
        this.supportText = supportText;
        this.signOutButton = signOutButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View rootView) {
        return new ActivitySettingsBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.toolbar),
                rootView.findViewById(R.id.nsl_settings),
                rootView.findViewById(R.id.ll_user_info),
                rootView.findViewById(R.id.iv_user_avatar),
                rootView.findViewById(R.id.user_info),
                rootView.findViewById(R.id.tv_user_nickname),
                rootView.findViewById(R.id.iv_account_edition),
                rootView.findViewById(R.id.iv_account_edition_for_pro),
                rootView.findViewById(R.id.tv_user_email),
                rootView.findViewById(R.id.fl_recommend_sign_in),
                rootView.findViewById(R.id.iv_more),
                rootView.findViewById(R.id.cv_special_offer),
                rootView.findViewById(R.id.upgrade_pro_container),
                rootView.findViewById(R.id.tv_special_offer),
                rootView.findViewById(R.id.tv_translation_value),
                rootView.findViewById(R.id.tv_translation_reset_time),
                rootView.findViewById(R.id.tv_layout_value),
                rootView.findViewById(R.id.tv_ai_chat_value),
                rootView.findViewById(R.id.switch_enable_translation),
                rootView.findViewById(R.id.translate_language_panel),
                rootView.findViewById(R.id.selectLanguage),
                rootView.findViewById(R.id.ll_translation_panel),
                rootView.findViewById(R.id.switch_enable_full_translation),
                rootView.findViewById(R.id.account_security_container),
                rootView.findViewById(R.id.account_security),
                rootView.findViewById(R.id.rv_options),
                rootView.findViewById(R.id.tv_customer_support),
                rootView.findViewById(R.id.tv_sign_out));
    }
}
