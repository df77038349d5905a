/*
 * Clears the owner's runningAnimator reference when an animation ends, so PDFPreviewFragment no
 * longer holds an animator that has finished.
 */
package com.dormenix.preview;

import android.animation.Animator;

import com.dormenix.pdf2html.SimpleAnimatorListener;

class PreviewClearAnimatorListener extends SimpleAnimatorListener {
    final PDFPreviewFragment owner;

    PreviewClearAnimatorListener(PDFPreviewFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        owner.runningAnimator = null;
    }
}
