package com.dormenix.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.dormenix.R;
import com.dormenix.widget.TextDrawable;

public final class TranslationSettingBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final SwitchCompat translateSwitch;

    @NonNull
    public final LinearLayout translateOptions;

    @NonNull
    public final TextDrawable languageSelector;

    @NonNull
    public final TextView upgradeText;

    @NonNull
    public final TextView faqEntry;

    private TranslationSettingBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull SwitchCompat translateSwitch, @NonNull LinearLayout translateOptions, @NonNull TextDrawable languageSelector, @NonNull TextView upgradeText, @NonNull TextView faqEntry) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.translateSwitch = translateSwitch;
        this.translateOptions = translateOptions;
        this.languageSelector = languageSelector;
        this.upgradeText = upgradeText;
        this.faqEntry = faqEntry;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TranslationSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TranslationSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_translation_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TranslationSettingBinding bind(@NonNull View rootView) {
        return new TranslationSettingBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.toolbar),
                rootView.findViewById(R.id.switch_enable_translation),
                rootView.findViewById(R.id.translate_language_panel),
                rootView.findViewById(R.id.selectLanguage),
                rootView.findViewById(R.id.tv_upgrade_edition),
                rootView.findViewById(R.id.tv_faqs));
    }
}
