/*
 * Fills the background of a text view from the left edge to progress percent of its width with a
 * rounded rectangle: a two-colour gradient below 100, a solid colour at 100 or more. onDraw paints
 * the fill before super.onDraw so the text sits on top. Each setProgress overload stores a
 * percentage and invalidates, and drawProgress reads it on the next frame.
 */
package com.dormenix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dormenix.R;
import com.dormenix.aichat.XorStringCodec;
import com.dormenix.utilities.MediaSaver;

/**
 * 带填充渐变色的进度文本
 */
public class ProgressTextView extends AppCompatTextView {

    private Paint progressPaint;

    /**
     * Corner radius in pixels from the corners attribute; 0 gives square corners.
     */
    private int cornerRadius = 0;

    private RectF progressRect;

    private RectF trackRect;

    /**
     * Percentage of the width to fill, read from the progress attribute and then from the setters.
     */
    private int progress = 0;

    private final int[] gradientColors;

    public ProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gradientColors = new int[]{Color.parseColor(XorStringCodec.decode("")), Color.parseColor(MediaSaver.decodeString(""))};
        loadAttributes(attrs);
    }

    public ProgressTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gradientColors = new int[]{Color.parseColor(MediaSaver.decodeString("")), Color.parseColor(XorStringCodec.decode(""))};
        loadAttributes(attrs);
    }

    public void loadAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ProgressTextView);
        progress = typedArray.getInteger(R.styleable.ProgressTextView_progress, 0);
        cornerRadius = typedArray.getDimensionPixelOffset(R.styleable.ProgressTextView_corners, 0);
        typedArray.recycle();

        progressPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawProgress(canvas);
        super.onDraw(canvas);
    }

    private void drawProgress(Canvas canvas) {
        canvas.save();

        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        if (progress < 100) {
            // The gradient runs from x = 0 to the filled width, so both colours stay visible
            // however far the fill reaches: width 300 at progress 40 spreads them over 0 to 120.
            LinearGradient colorShader = new LinearGradient(0, 0, (float) (progress * w) / 100.0f, 0, gradientColors, null, Shader.TileMode.REPEAT);
            progressPaint.setShader(colorShader);
        } else {
            progressPaint.setShader(null);
            progressPaint.setColor(Color.parseColor(XorStringCodec.decode("")));
        }

        if (trackRect == null) {
            trackRect = new RectF(0.0f, 0.0f, w, h);
        }

        // Both rects are reset on every draw so size changes are picked up; the null checks above
        // only allocate them once.
        trackRect.set(0.0f, 0.0f, w, h);

        if (progressRect == null) {
            progressRect = new RectF(0.0f, 0.0f, (progress * w) / 100.0f, h);
        }

        progressRect.set(0.0f, 0.0f, (float) (w * progress) / 100.00f, h);

        // 可以满足圆角的进度条
        canvas.clipRect(progressRect);
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, progressPaint);
        canvas.restore();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgress(int downloadData, int totalData) {
        // Float division then truncation: 30 of 120 gives 25. A total of 0 gives Integer.MAX_VALUE
        // for a positive count or 0 for a zero count, by Java's float-to-int rules.
        int progress = (int) (((1.0f * downloadData) / totalData) * 100);
        this.progress = progress;
        invalidate();
    }

    public void setFillProgress() {
        // 100 of 100 gives 100, which selects the solid-colour branch in drawProgress.
        setProgress(100, 100);
    }

    public void setProgress(long downloadData, long totalData) {
        int progress = (int) (((1.0f * downloadData) / totalData) * 100);
        this.progress = progress;
        invalidate();
    }
}
