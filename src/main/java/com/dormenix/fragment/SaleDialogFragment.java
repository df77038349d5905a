package com.dormenix.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.dormenix.R;
import com.dormenix.model.ShowUpgradeEditionListener;
import com.dormenix.utilities.AndroidUtils;

/**
 * The special-offer notice with its countdown; the offer button opens the purchase page.
 */
public class SaleDialogFragment extends BaseDialogFragment {
    private final long durationMillis = 24 * 60 * 60 * 1000L;
    private final int hourMillis = 60 * 60 * 1000;
    private final int minuteMillis = 60 * 1000;

    private TextView countdownView;
    private CountDownTimer countDownTimer;
    private ShowUpgradeEditionListener offerClickListener;

    public static SaleDialogFragment newInstance() {
        return new SaleDialogFragment();
    }

    public SaleDialogFragment setOnOfferClickListener(ShowUpgradeEditionListener listener) {
        this.offerClickListener = listener;
        return this;
    }

    public void showSafely(FragmentManager fragmentManager) {
        if (fragmentManager.isStateSaved() || fragmentManager.findFragmentByTag(SaleDialogFragment.class.getName()) != null) {
            return;
        }
        show(fragmentManager, SaleDialogFragment.class.getName());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_sale_layout;
    }

    @Override
    protected int getDialogWidth() {
        return Math.min((int) (AndroidUtils.getScreenWidth() * 0.8), AndroidUtils.dpToPx(350.0));
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return false;
    }

    void updateTimerDisplay(long millisUntilFinished) {
        if (countdownView == null || getContext() == null) {
            return;
        }
        countdownView.setText(getString(R.string.coupon_countdown, millisUntilFinished / hourMillis,
                millisUntilFinished % hourMillis / minuteMillis, millisUntilFinished % minuteMillis / 1000));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        countdownView = view.findViewById(R.id.countdown);
        view.findViewById(R.id.close).setOnClickListener(v -> dismissAllowingStateLoss());
        view.findViewById(R.id.see_vip_page).setOnClickListener(v -> {
            if (offerClickListener != null) {
                offerClickListener.onShowUpgradeEdition();
            }
            dismissAllowingStateLoss();
        });
        countDownTimer = new SaleCountDownTimer(this, durationMillis, 995L);
        countDownTimer.start();
    }

    @Override
    public void onDestroy() {
        offerClickListener = null;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
