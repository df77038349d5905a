package com.dormenix.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Closes the reminder banner a while after it has opened.
 */
class BannerShowListener extends AnimatorListenerAdapter {
    private static final long SHOW_MILLIS = 5000;

    private final MainActivity activity;
    private final int height;

    BannerShowListener(MainActivity activity, int height) {
        this.activity = activity;
        this.height = height;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.binding.appBar.bannerContainer.postDelayed(() -> {
            if (!activity.isFinishing()) {
                activity.animateBannerClose(height);
            }
        }, SHOW_MILLIS);
    }
}
