package com.dormenix.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Takes the closed reminder banner out of the layout.
 */
class BannerHideListener extends AnimatorListenerAdapter {
    private final MainActivity activity;

    BannerHideListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.binding.appBar.bannerContainer.setVisibility(View.GONE);
    }
}
