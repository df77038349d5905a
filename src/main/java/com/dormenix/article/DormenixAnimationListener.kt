/*
 * Hides the system UI of the given activity when an animation ends, by calling
 * DormenixActivity.setSystemUiVisible with false.
 */
package com.dormenix.article

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

internal class DormenixAnimationListener(private val activity: DormenixActivity) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        DormenixActivity.setSystemUiVisible(activity, false)
    }
}
