/*
 * Draws three equally spaced circles centred in the view, filling one and outlining the other two,
 * while a repeating one-second animator moves the filled one from left to right. onSizeChanged
 * derives the radius, spacing and stroke width from the smaller side of the view. onDraw lays the
 * circles out from those values and activeIndex, which the animator's update listener rewrites
 * before each invalidate. Attach, detach and both visibility callbacks start or cancel the same
 * lazily created animator, so it runs while shown and is cancelled when hidden or detached.
 */
package com.dormenix.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

/**
 * 三点加载中描边轮询动画
 */
public class DotLoadingView extends View {

    private Paint fillPaint;
    private Paint strokePaint;
    private float dotRadius;
    private float dotSpacing;

    /**
     * Position of the filled dot, from 0 to DOT_COUNT - 1; only the animator listener changes it.
     */
    private int activeIndex = 0;
    private ValueAnimator animator;

    private static final int DOT_COUNT = 3;
    private static final int ANIMATION_DURATION = 1000;

    public DotLoadingView(Context context) {
        this(context, null);
    }

    public DotLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.GRAY);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.GRAY);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float minDimension = Math.min(w, h);
        // Four radii fit across the smaller side, so a 40 x 120 view gets radius 10, centre
        // spacing 30 and stroke width 2.5.
        dotRadius = minDimension / (DOT_COUNT + 1);
        dotSpacing = dotRadius * 3;
        strokePaint.setStrokeWidth(dotRadius / 4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float totalSpacing = dotSpacing * (DOT_COUNT - 1);
        // startX is the centre of the first dot, chosen so the row is centred: width 200 with
        // spacing 30 gives totalSpacing 60, startX 70, and centres at 70, 100 and 130.
        float startX = (getWidth() - totalSpacing) / 2;
        float centerY = getHeight() / 2f;

        for (int i = 0; i < DOT_COUNT; i++) {
            float centerX = startX + i * dotSpacing;
            if (i == activeIndex) {
                canvas.drawCircle(centerX, centerY, dotRadius, fillPaint);
            } else {
                canvas.drawCircle(centerX, centerY, dotRadius, strokePaint);
            }
        }
    }

    private void startAnimation() {
        // Built once and reused, so every later start or stop acts on the same animator.
        if (animator == null) {
            // Values run from 0 to 3 linearly, so each index lasts about a third of a second; the
            // end value 3 folds back to 0 through the modulo in the listener.
            animator = ValueAnimator.ofInt(0, DOT_COUNT);
            animator.setDuration(ANIMATION_DURATION);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.addUpdateListener(animation -> {
                activeIndex = (int) animation.getAnimatedValue() % DOT_COUNT;
                invalidate();
            });
        }
        // Attach and both visibility callbacks can call this in a row; the guard keeps a running
        // cycle from being restarted from index 0.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    private void stopAnimation() {
        if (animator != null && animator.isStarted()) {
            // Cancel keeps the animator for the next start, and activeIndex keeps its last value
            // until the animator updates it again.
            animator.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }
}
