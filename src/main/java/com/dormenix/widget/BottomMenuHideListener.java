/*
 * Finishes hiding a bottom menu once its hide animation ends. It clears the menu's reference to
 * the running animator, marks the menu not visible, removes its fragments through the given
 * FragmentManager and sets it GONE. Last of all, it passes false to the menu's visibility
 * listener, if one is set.
 */
package com.dormenix.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.fragment.app.FragmentManager;

class BottomMenuHideListener extends AnimatorListenerAdapter {

    final BottomMenuView menu;
    final FragmentManager fragmentManager;

    BottomMenuHideListener(BottomMenuView menu, FragmentManager fragmentManager) {

        this.menu = menu;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onAnimationStart(Animator animation, boolean isReverse) {
        super.onAnimationStart(animation, isReverse);

    }

    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
        super.onAnimationEnd(animation, isReverse);
        menu.visibilityAnimator = null;
        menu.visible = false;
        menu.removeFragments(fragmentManager);
        menu.setVisibility(View.GONE);
        if (menu.visibilityListener != null) {
            menu.visibilityListener.onVisibilityChanged(false);
        }
    }
}
