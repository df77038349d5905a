/*
 * Counts down the wait before a verification code can be resent on VerifyCodeActivity. Each tick
 * writes the remaining whole seconds into resendView; at the end it restores the resend label with
 * underline and the theme's body text color, and clears the activity's timer reference.
 */
package com.dormenix.signin;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.dormenix.R;
import com.dormenix.utilities.AndroidUtils;

class ResendCodeTimer extends CountDownTimer {
    final VerifyCodeActivity activity;

    ResendCodeTimer(VerifyCodeActivity verifyCodeActivity, long j, long j2) {
        super(j, j2);
        this.activity = verifyCodeActivity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4,999 ms left shows as 4 seconds.
        this.activity.resendView.setText(this.activity.getString(R.string.resend_verify_code_countdown, new Object[]{Integer.valueOf((int) (millisUntilFinished / 1000))}));
    }

    @Override
    public void onFinish() {
        this.activity.countDownTimer = null;
        this.activity.resendView.setText(this.activity.getString(R.string.resend_verify_code));
        this.activity.resendView.getPaint().setUnderlineText(true);
        this.activity.resendView.setTextColor(AndroidUtils.resolveThemeColor(this.activity, R.attr.baseTextBody));
    }
}
