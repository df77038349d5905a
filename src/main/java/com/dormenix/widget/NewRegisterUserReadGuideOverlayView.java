/*
 * Shows a guide overlay over a target view: it darkens the whole area, grows two coloured circles
 * from the target's centre, cuts a transparent circle around the target, and places a tip TextView
 * above it. showGuide picks a tip for one of two known keys, or hides the overlay for any other
 * key. showForView turns the target's on-screen position into a square, starts the reveal and
 * positions the tip. The reveal animator drives revealRadius and ringRadius and sets stepDone; a
 * click after that reports currentKey to the StringCallback, and reset() makes onDraw skip
 * everything. The flags animating, idle and stepDone together gate drawing, restarts and clicks.
 */
package com.dormenix.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormenix.App;
import com.dormenix.R;
import com.dormenix.utilities.AndroidUtils;

import strings.DateFormatStrings;
import strings.StringLookup;

/**
 * 新用户阅读引导蒙版：高亮目标视图并显示提示，点击任意位置完成当前步骤
 */
public class NewRegisterUserReadGuideOverlayView extends FrameLayout implements View.OnClickListener {
    private final int overlayColor = Color.parseColor(DateFormatStrings.decode(""));
    private final Rect holeBounds = new Rect();
    private final Paint fillPaint;
    private final Paint clearPaint;
    private float revealRadius = 0f;
    private float ringRadius = 0f;
    private float centerX;
    private float centerY;
    private float maxRadius;
    private TextView tipView;
    private String currentKey = StringLookup.decode("");
    private StringCallback stepListener;
    /**
     * True while a reveal is running; further startReveal calls are ignored until it clears.
     */
    private boolean animating = false;
    /**
     * While true, onDraw draws nothing and the overlay is see-through.
     */
    private boolean idle = true;
    /**
     * Set once the reveal passes full size; onClick acts only while it is true.
     */
    private boolean stepDone = false;

    public NewRegisterUserReadGuideOverlayView(@NonNull Context context) {
        this(context, null);
    }

    public NewRegisterUserReadGuideOverlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewRegisterUserReadGuideOverlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initViews();
    }

    public void setOnStepCompleteListener(StringCallback listener) {
        this.stepListener = listener;
    }

    private void initViews() {
        fillPaint.setStyle(Paint.Style.FILL);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setStyle(Paint.Style.FILL);
        // The saveLayer in onDraw gives CLEAR its own buffer, so the erased circle becomes
        // transparent instead of affecting what lies beneath.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setWillNotDraw(false);
        // The view is its own click listener, so a tap anywhere on the overlay reaches onClick.
        setOnClickListener(this);
        createTipView();
    }

    private void createTipView() {
        tipView = new TextView(getContext());
        tipView.setBackgroundResource(R.drawable.bg_shape_guide_background);
        int padding = AndroidUtils.dpToPx(12);
        tipView.setPadding(padding, padding, padding, padding);
        tipView.setTextColor(AndroidUtils.resolveThemeColorFromView(this, R.attr.baseTextBody));
        tipView.setTextSize(15f);
        tipView.setLineSpacing(0f, 1.2f);
        tipView.setTypeface(null, Typeface.BOLD);
        tipView.setVisibility(GONE);
        // The tip is a child of the overlay and stays GONE until updateTip positions it.
        addView(tipView);
    }

    @Override
    public void onClick(View v) {
        // Taps during the reveal, or before any reveal has completed, are ignored.
        if (!animating && stepDone) {
            if (stepListener != null) {
                stepListener.onResult(currentKey);
            }
            // The overlay stays VISIBLE and clickable after reset, but draws nothing, and further
            // taps do nothing until another reveal completes.
            reset();
        }
    }

    public void showGuide(View targetView, String key) {
        String tip;
        // Only these two keys have a tip; any other key hides the overlay and leaves currentKey
        // unchanged.
        if (DateFormatStrings.decode("").equals(key)) {
            tip = App.getAppContext().getString(R.string.guide_hard_to_read);
        } else if (StringLookup.decode("").equals(key)) {
            tip = App.getAppContext().getString(R.string.guide_Have_questions);
        } else {
            setVisibility(GONE);
            return;
        }
        this.currentKey = key;
        showForView(targetView, tip);
    }

    public void showForView(View targetView, String tipText) {
        int[] location = new int[2];
        // Screen coordinates are used directly as drawing coordinates, so the hole lines up with
        // the target only when the overlay's origin is the screen's top-left corner.
        targetView.getLocationOnScreen(location);
        int width = targetView.getMeasuredWidth();
        int height = targetView.getMeasuredHeight();
        // The hole is a square of 65% of the target's smaller side: a 200 x 100 target gives size
        // 65, so it is shifted right by 67 to centre it horizontally and down by 10dp.
        int size = (int) (Math.min(width, height) * 0.65);

        int left = location[0];
        int top = location[1];

        if (size < width) {
            left += (width - size) / 2;
            top += AndroidUtils.dpToPx(10);
        }

        Rect targetRect = new Rect(left, top, left + size, top + size);
        // Must run before updateTip, which reads holeBounds.top that startReveal sets; if a reveal
        // is already running, holeBounds keeps its previous value.
        startReveal(targetRect, 500);
        updateTip(tipText);
    }

    private void updateTip(String text) {
        if (tipView == null) return;
        tipView.setText(text);
        LayoutParams lp = (LayoutParams) tipView.getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(AndroidUtils.dpToPx(150), LayoutParams.WRAP_CONTENT);
        } else {
            lp.width = AndroidUtils.dpToPx(150);
            lp.height = LayoutParams.WRAP_CONTENT;
        }
        lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        lp.rightMargin = AndroidUtils.dpToPx(16);
        // 提示框底边位于高亮区域上方 50dp 处
        int bottomMargin = AndroidUtils.getScreenHeight() - holeBounds.top + AndroidUtils.dpToPx(50);
        lp.bottomMargin = bottomMargin;

        tipView.setLayoutParams(lp);
        tipView.setVisibility(VISIBLE);
    }

    public void startReveal(Rect from, long durationMs) {
        idle = false;
        // idle is cleared even when the call is dropped, so drawing resumes with the current
        // state.
        if (animating) return;
        animating = true;
        setVisibility(VISIBLE);

        holeBounds.set(from);

        centerX = (holeBounds.left + holeBounds.right) / 2f;
        centerY = (holeBounds.top + holeBounds.bottom) / 2f;

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The circles grow to half the smaller screen dimension.
        maxRadius = (float) (Math.min(metrics.widthPixels, metrics.heightPixels) * 0.5);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMs);
        // With overshoot, progress goes past 1 before settling back, so the check below first
        // passes mid-animation and taps are accepted from then on; the circles briefly grow beyond
        // maxRadius.
        animator.setInterpolator(new OvershootInterpolator(2.0f));
        animator.addUpdateListener(animation -> {
            float progress = (float) animation.getAnimatedValue();
            if (progress >= 1f) {
                animating = false;
                stepDone = true;
            }
            revealRadius = maxRadius * progress;
            // The inner circle is always 60% of the outer one.
            ringRadius = maxRadius * progress * 0.6f;
            invalidate();
        });
        animator.start();
    }

    public void reset() {
        if (tipView != null) tipView.setVisibility(GONE);
        idle = true;
        stepDone = false;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (idle) return;
        // Drawing into a saved layer lets clearPaint erase only this overlay's pixels.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        // 绘制蒙层背景
        canvas.drawColor(overlayColor);
        if (revealRadius > 0f) {
            // 绘制外圈
            fillPaint.setColor(Color.parseColor(DateFormatStrings.decode("")));
            canvas.drawCircle(centerX, centerY, revealRadius, fillPaint);

            // 绘制内圈
            fillPaint.setColor(Color.parseColor(StringLookup.decode("")));
            canvas.drawCircle(centerX, centerY, ringRadius, fillPaint);
        }

        // 在高亮区域周围圈内绘制透明背景
        float radius = Math.max(holeBounds.width(), holeBounds.height()) / 2f + 20;
        canvas.drawCircle(centerX, centerY, radius, clearPaint);
        canvas.restoreToCount(saveCount);
    }
}
