/*
 * Android countdown timer that forwards each tick's remaining milliseconds to its dialog's display
 * update. On finish it sends zero, so the display always ends at zero even if the last tick
 * reported more.
 */
package com.dormenix.fragment;

import android.os.CountDownTimer;

class SaleCountDownTimer extends CountDownTimer {
    final SaleDialogFragment dialog;

    SaleCountDownTimer(SaleDialogFragment dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        dialog.updateTimerDisplay(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        dialog.updateTimerDisplay(0);
    }
}
