package com.dormenix.fragment;

import android.os.CountDownTimer;

class CouponCountdownTimer extends CountDownTimer {
    final CouponDialogFragment dialog;

    CouponCountdownTimer(CouponDialogFragment dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        dialog.updateCountdown(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        dialog.updateCountdown(0);
    }
}
