package com.dormenix.article

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Switches the window to the full-screen system UI once the bars have been moved out of view.
 */
class BarsAnimationEndListener(private val activity: DormenixActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        DormenixActivity.Companion.setSystemUiVisible(activity, true)
    }
}
