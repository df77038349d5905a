/*
 * Tints a notes bottom sheet's background as it moves: solid dimColor when expanded, transparent
 * when collapsed or hidden, and a blend in between during slides. Expanding or collapsing also
 * refreshes the dialog's status bar look, and collapsing hides the keyboard for its input view.
 * peekHeights is read on every slide, so later writes to its first element take effect without
 * rebuilding the callback.
 */
package com.dormenix.note;

import android.animation.ArgbEvaluator;
import android.graphics.Color;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

class NotesSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    final NotesDialogFragment dialogFragment;
    final int dimColor;
    /**
     * Only element 0 is read: the top position at which the blend is fully transparent.
     */
    final int[] peekHeights;
    final ArgbEvaluator colorEvaluator;

    NotesSheetCallback(NotesDialogFragment dialogFragment, int dimColor, int[] peekHeights, ArgbEvaluator colorEvaluator) {
        this.dialogFragment = dialogFragment;
        this.dimColor = dimColor;
        this.peekHeights = peekHeights;
        this.colorEvaluator = colorEvaluator;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheet.setBackgroundColor(dimColor);
            dialogFragment.updateStatusBarAppearance();
        } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheet.setBackgroundColor(Color.TRANSPARENT);
            dialogFragment.hideKeyboardFor(dialogFragment.binding.inputView);
            dialogFragment.updateStatusBarAppearance();
        } else if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheet.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
        int collapsedTop = peekHeights[0];
        // Zero or negative means no reference point yet, so the color is left unchanged.
        if (collapsedTop <= 0) return;
        int top = bottomSheet.getTop();
        if (top >= collapsedTop) {
            bottomSheet.setBackgroundColor(Color.TRANSPARENT);
            return;
        }
        // Example: collapsedTop 800 and top 200 give 1 - 0.25 = 0.75, so the color sits three
        // quarters of the way from transparent to dimColor.
        float fraction = 1f - (top / (float) collapsedTop);
        // A negative top would push the fraction past 1; clamping keeps it at full dimColor.
        if (fraction > 1f) fraction = 1f;
        if (fraction < 0f) fraction = 0f;
        int color = (int) colorEvaluator.evaluate(fraction, Color.TRANSPARENT, dimColor);
        bottomSheet.setBackgroundColor(color);
    }
}
