package com.dormenix.thirdparty.animation;

import android.view.View;

/**
 * Runs a step on the view's next animation frame; asking again before it ran schedules it once.
 */
public class FrameScheduler {
    private final View view;
    private final Runnable step;
    private boolean pending;

    public FrameScheduler(View view, Runnable step) {
        this.view = view;
        this.step = step;
    }

    public void schedule() {
        if (pending) {
            return;
        }
        pending = true;
        view.postOnAnimation(() -> {
            pending = false;
            step.run();
        });
    }
}
