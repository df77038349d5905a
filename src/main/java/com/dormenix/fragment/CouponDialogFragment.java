/*
 * Shows a coupon offer whose amount depends on its type, with a 24-hour countdown and a redeem
 * button. showCoupon puts the Coupon into the fragment arguments and shows the dialog.
 * onViewCreated reads it back, fills the text after the first layout pass, wires redeem and close,
 * and starts a CouponCountdownTimer that holds a reference to this fragment. The timer and upgrade
 * listener are released in onDestroy.
 */
package com.dormenix.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.dormenix.R;
import com.dormenix.model.ShowUpgradeEditionListener;
import com.dormenix.model.api.AssetUploadUrlBody;
import com.dormenix.model.api.Coupon;
import com.dormenix.utilities.AndroidUtils;
import com.dormenix.utilities.EventTracker;
import com.dormenix.utilities.ReferenceCache;

public class CouponDialogFragment extends BaseDialogFragment {
    private static final String TAG = ReferenceCache.decodeString("");

    /**
     * 24 h = 86,400,000 ms. Every view creation restarts the countdown from this full span, not
     * from any time stored in the coupon.
     */
    private final long durationMillis = 24 * 60 * 60 * 1000L;
    private final int hourMillis = 60 * 60 * 1000;
    private final int minuteMillis = 60 * 1000;

    private TextView introductionView;
    private TextView moneyView;
    private TextView descView;
    TextView countdownView;

    private ShowUpgradeEditionListener upgradeListener;

    private CountDownTimer countDownTimer;

    public static CouponDialogFragment newInstance(){
        return new CouponDialogFragment();
    }

    public CouponDialogFragment setUpgradeListener(ShowUpgradeEditionListener upgradeListener){
        this.upgradeListener = upgradeListener;
        return this;
    }

    @Override
    protected int getDialogWidth() {
        // Takes the smaller of 80% of the screen and 350 dp. For example, a 1080 px screen at
        // density 3 gives min(864, 1050) = 864 px.
        return Math.min((int) (AndroidUtils.getScreenWidth() * 0.8), AndroidUtils.dpToPx(350.0));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_coupon_layout;
    }

    /**
     * This is the entry point that supplies the arguments onViewCreated reads. Calling show
     * directly leaves no coupon to display.
     */
    public void showCoupon(FragmentManager fragmentManager, Coupon coupon){
        Bundle bnd = new Bundle();
        bnd.putSerializable(AssetUploadUrlBody.decodeText(""), coupon);
        this.setArguments(bnd);
        this.show(fragmentManager, ReferenceCache.decodeString(""));
    }

    /**
     * Nulling the field after cancel makes repeated calls harmless, both from startCountdown and
     * from onDestroy.
     */
    private void cancelCountdown(){
        if(countDownTimer == null){
            return;
        }
        countDownTimer.cancel();
        countDownTimer = null;
    }

    void updateCountdown(long millisUntilFinished) {
        // Ticks can arrive after the view or context is gone; both cases are skipped.
        if (countdownView == null || getContext() == null) {
            return;
        }
        // Splits the remaining time into hours, minutes and seconds. For example, 3,723,000 ms
        // gives 3,723,000 / 3,600,000 = 1 h, 123,000 / 60,000 = 2 min, and 3,000 / 1000 = 3 s.
        countdownView.setText(getString(R.string.coupon_countdown, millisUntilFinished / hourMillis,
                millisUntilFinished % hourMillis / minuteMillis, millisUntilFinished % minuteMillis / 1000));
    }

    private void startCountdown(){
        // Cancels any running timer first, so a recreated view never leaves two timers writing to
        // the countdown text.
        cancelCountdown();
        countDownTimer = new CouponCountdownTimer(this, durationMillis, 995L);
        countDownTimer.start();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Coupon couponInfo = (Coupon)getArguments().getSerializable(AssetUploadUrlBody.decodeText(""));
        // A missing coupon closes the dialog at once instead of showing empty fields.
        if(couponInfo == null){
            dismissAllowingStateLoss();
            return;
        }

        descView = view.findViewById(R.id.coupon_desc);
        introductionView = view.findViewById(R.id.coupon_introduction);
        moneyView = view.findViewById(R.id.coupon_money);
        countdownView = view.findViewById(R.id.countdown);

        ConstraintLayout containerView = view.findViewById(R.id.coupon_container);
        // Posted so the container has been measured. The barrier's left margin becomes 40% of that
        // width, e.g. 800 px gives 320 px. The context check covers a fragment detached before the
        // post runs.
        containerView.post(()->{
            if(getContext() == null){
                return;
            }
            View barrier = view.findViewById(R.id.barrier);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)barrier.getLayoutParams();
            lp.setMargins((int)(containerView.getMeasuredWidth() * 0.4), 0, 0, 0);
            barrier.setLayoutParams(lp);

            // The first type formats the value as a price in cents; the second shows the raw value
            // as a percentage. Any other type leaves the amount and introduction from the layout,
            // but the subject is still set.
            if(ReferenceCache.decodeString("").equals(couponInfo.type)){
                moneyView.setText(String.format(AssetUploadUrlBody.decodeText(""), AndroidUtils.formatCentsAsPrice(couponInfo.value)));
                introductionView.setText(getString(R.string.coupon_desc, AndroidUtils.formatCentsAsPrice(couponInfo.value)));
            } else if(ReferenceCache.decodeString("").equals(couponInfo.type)){
                moneyView.setText(String.format(AssetUploadUrlBody.decodeText(""), couponInfo.value));
                introductionView.setText(getString(R.string.coupon_desc_percent, couponInfo.value));
            }
            descView.setText(couponInfo.subject);
        });

        View redeemView = view.findViewById(R.id.redeem_offer);
        redeemView.setOnClickListener((v)->{
            // Tracks the redeem event before notifying the listener, and dismisses whether or not
            // a listener is set.
            EventTracker.getInstance().trackRedeem();
            if(upgradeListener != null){
                upgradeListener.onShowUpgradeEdition();
            }
            dismissAllowingStateLoss();
        });

        View closeView = view.findViewById(R.id.close);
        closeView.setOnClickListener((v)-> dismissAllowingStateLoss());

        startCountdown();
    }

    @Override
    public void onDestroy() {
        // Clears the listener and stops the timer before the base class tears down, so no tick or
        // redeem callback outlives the fragment.
        upgradeListener = null;
        cancelCountdown();
        super.onDestroy();
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return false;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }
}
