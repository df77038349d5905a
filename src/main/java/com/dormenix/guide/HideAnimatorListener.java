package com.dormenix.guide;

import com.dormenix.widget.ViewStateListener;

/**
 * Taps on the guide's overlay: a tap on the highlighted view goes on as the step's button does,
 * a tap elsewhere is ignored.
 */
class HideAnimatorListener implements ViewStateListener {

    final GuideDialogFragment fragment;
    final String source;
    final int type;

    HideAnimatorListener(GuideDialogFragment fragment, String source, int type) {
        this.fragment = fragment;
        this.source = source;
        this.type = type;
    }

    @Override
    public void onShow() {
        fragment.dismissAllowingStateLoss();
        if (fragment.listener != null) {
            fragment.listener.onGuideAction(source, type);
        }
    }

    @Override
    public void onHide() {
    }
}
