/*
 * Handles the end of a bottom menu's show animation. It clears the menu's animator reference,
 * marks the menu visible and passes true to its visibility listener, if one is set. Unlike the
 * hide listener, it removes nothing and changes no view visibility.
 */
package com.dormenix.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class BottomMenuShowListener extends AnimatorListenerAdapter {
    final BottomMenuView menu;

    BottomMenuShowListener(BottomMenuView menu) {

        this.menu = menu;
    }

    @Override
    public void onAnimationStart(Animator animation, boolean isReverse) {
        super.onAnimationStart(animation, isReverse);

    }

    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
        super.onAnimationEnd(animation, isReverse);
        menu.visibilityAnimator = null;
        menu.visible = true;
        if (menu.visibilityListener != null) {
            menu.visibilityListener.onVisibilityChanged(true);
        }
    }
}
