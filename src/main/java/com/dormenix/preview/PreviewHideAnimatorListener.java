/*
 * Completes a hide animation on PDFPreviewFragment. The animator reference is cleared on every
 * end, and animatedPanel is made INVISIBLE only while the owner's view is still active.
 */
package com.dormenix.preview;

import android.animation.Animator;
import android.view.View;

import com.dormenix.pdf2html.SimpleAnimatorListener;

class PreviewHideAnimatorListener extends SimpleAnimatorListener {
    final PDFPreviewFragment owner;

    PreviewHideAnimatorListener(PDFPreviewFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        owner.runningAnimator = null;
        if (!owner.isViewActive()) {
            return;
        }

        // INVISIBLE hides the panel but keeps its space in the layout.
        owner.animatedPanel.setVisibility(View.INVISIBLE);
    }
}
