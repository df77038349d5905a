package com.dormenix.aichat;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dormenix.R;

/**
 * The "upgrade" words of the quota-depleted notice: a click opens the upgrade page.
 */
class UpgradeSpan extends ClickableSpan {
    final AIChatDialogFragment fragment;

    UpgradeSpan(AIChatDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        if (fragment.upgradeListener != null) {
            fragment.upgradeListener.onShowUpgradeEdition();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(fragment.requireContext(), R.color.primary_color_second));
        ds.setUnderlineText(false);
    }
}
