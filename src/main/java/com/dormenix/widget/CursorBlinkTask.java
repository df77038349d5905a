/*
 * Makes a cursor blink by flipping the view's cursorVisible flag and redrawing every 500 ms,
 * reposting itself until cancelled. reset only clears the flag, so the view must post the task
 * again after calling it.
 */
package com.dormenix.widget;

class CursorBlinkTask implements Runnable {

    private boolean cancelled;
    final VerifyCodeInputView view;

    CursorBlinkTask(VerifyCodeInputView view) {
        this.view = view;
        cancelled = false;
    }

    @Override
    public void run() {
        view.cursorVisible = !view.cursorVisible;
        view.invalidate();
        if (cancelled) {
            return;
        }
        view.postDelayed(this, 500);
    }

    public void cancel() {
        if (!cancelled) {
            view.removeCallbacks(this);
            cancelled = true;
        }
    }

    public void reset() {
        cancelled = false;
    }
}
