/*
 * Draws a horizontal progress bar in one of two styles. Style 0 paints two plain rectangles; style
 * 1 builds capsule-shaped paths with semicircular ends and insets the filled part inside the
 * track. Colours, starting value and style come from XML attributes, with decoded colour strings
 * as defaults. onMeasure derives the track and fill geometry from the view size and progressNum,
 * onDraw paints only what was measured, and setProgress sets the fill width directly from a
 * fraction between 0 and 1. The left and right cap rectangles are scratch objects shared by both
 * path builders.
 */
package com.dormenix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dormenix.R;
import com.dormenix.note.repository.NoteRepository;

import common.StringDecoder;

public class CustomProgressBar
extends View {
    private static final int BAR_STYLE_RECT = 0;
    private static final int BAR_STYLE_ROUND = 1;
    private int backgroundColor;
    private Paint backgroundPaint;
    private Path backgroundPath;
    private int barStyle;
    private RectF leftCapRect;
    private int padding;
    private int progressColor;
    private int progressHeight;
    private int progressNum;
    private Paint progressPaint;
    private Path progressPath;
    private int progressWidth;
    private RectF rightCapRect;
    private int trackHeight;
    private int trackWidth;

    public CustomProgressBar(Context context) {
        this(context, null);
    }

    public CustomProgressBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CustomProgressBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Works with the null attribute set passed by the shorter constructors, returning the
        // defaults.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.CustomProgressBar, defStyleAttr, 0);
        this.backgroundColor = typedArray.getColor(R.styleable.CustomProgressBar_backgroundColor, Color.parseColor(NoteRepository.xorDecode("")));
        this.progressColor = typedArray.getColor(R.styleable.CustomProgressBar_progressColor, Color.parseColor(StringDecoder.decode("")));
        this.progressNum = typedArray.getInt(R.styleable.CustomProgressBar_progressNum, 0);
        // 0 selects rectangles and 1 the rounded capsule; any other value is drawn as a capsule,
        // because onDraw tests only for 0.
        this.barStyle = typedArray.getInt(R.styleable.CustomProgressBar_barStyle, 0);
        typedArray.recycle();
        // 1 is LAYER_TYPE_SOFTWARE, so the view renders in software.
        this.setLayerType(1, null);
        this.initPaints();
    }

    private void drawBackground(Canvas canvas) {
        this.backgroundPath.reset();
        this.leftCapRect.set(0.0f, 0.0f, (float)this.trackHeight, (float)this.trackHeight);
        // A semicircle from 90 through 270 degrees traces the left end from bottom to top; the top
        // line, the right arc from 270 and the bottom line complete a capsule whose end diameter
        // is the height.
        this.backgroundPath.arcTo(this.leftCapRect, 90.0f, 180.0f);
        this.backgroundPath.lineTo((float)(this.trackWidth - this.trackHeight / 2), 0.0f);
        this.rightCapRect.set((float)(this.trackWidth - this.trackHeight), 0.0f, (float)this.trackWidth, (float)this.trackHeight);
        this.backgroundPath.arcTo(this.rightCapRect, 270.0f, 180.0f);
        this.backgroundPath.lineTo((float)(this.trackHeight / 2), (float)this.trackHeight);
        canvas.drawPath(this.backgroundPath, this.backgroundPaint);
    }

    private void drawProgress(Canvas canvas) {
        this.progressPath.reset();
        this.leftCapRect.set(0.0f, 0.0f, (float)this.progressHeight, (float)this.progressHeight);
        this.progressPath.arcTo(this.leftCapRect, 90.0f, 180.0f);
        // The same capsule shape, sized to the fill width and height.
        this.progressPath.lineTo((float)(this.progressWidth - this.progressHeight / 2), 0.0f);
        this.rightCapRect.set((float)(this.progressWidth - this.progressHeight), 0.0f, (float)this.progressWidth, (float)this.progressHeight);
        this.progressPath.arcTo(this.rightCapRect, 270.0f, 180.0f);
        this.progressPath.lineTo((float)(this.progressHeight / 2), (float)this.progressHeight);
        canvas.drawPath(this.progressPath, this.progressPaint);
    }

    private void initPaints() {
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setColor(this.backgroundColor);
        this.backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.backgroundPaint.setAntiAlias(true);
        this.backgroundPaint.setFilterBitmap(true);
        this.progressPaint = new Paint();
        this.progressPaint.setColor(this.progressColor);
        this.progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.progressPaint.setAntiAlias(true);
        this.progressPaint.setFilterBitmap(true);
        this.backgroundPath = new Path();
        this.progressPath = new Path();
        this.leftCapRect = new RectF();
        this.rightCapRect = new RectF();
        // Clamps the attribute value to 0–100.
        if (this.progressNum < 0) {
            this.progressNum = 0;
        }
        if (this.progressNum > 100) {
            this.progressNum = 100;
        }
        if (this.barStyle == 1) {
            // Only the rounded style uses a 2 px inset; the rectangle style keeps 0.
            this.padding = 2;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Shifts drawing by the inset; the rounded fill is shifted a second time so it sits inside
        // the track.
        canvas.translate((float)this.padding, (float)this.padding);
        if (this.barStyle == 0) {
            canvas.drawRect(0.0f, 0.0f, (float)this.trackWidth, (float)this.trackHeight, this.backgroundPaint);
            canvas.drawRect(0.0f, 0.0f, (float)this.progressWidth, (float)this.progressHeight, this.progressPaint);
        } else {
            this.drawBackground(canvas);
            // Skips the fill at 0, so no empty capsule is drawn.
            if (this.progressNum != 0) {
                canvas.translate(this.padding, this.padding);
                this.drawProgress(canvas);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // Integer.MIN_VALUE is AT_MOST; such specs get a fixed 100 by 30 px regardless of the
        // space offered, and other modes use the spec size.
        if (widthMode == Integer.MIN_VALUE) {
            width = 100;
        }
        if (heightMode == Integer.MIN_VALUE) {
            height = 30;
        }
        int padding = this.padding;
        // Example for the rounded style at 100x30 with progress 50: the track is 96 by 26 and the
        // fill (96 - 4) * 50 / 100 = 46 wide and 22 high, drawn at x 2 and x 4.
        this.trackWidth = width - padding * 2;
        this.trackHeight = height - padding * 2;
        this.progressWidth = (this.trackWidth - padding * 2) * this.progressNum / 100;
        this.progressHeight = this.trackHeight - padding * 2;
        this.setMeasuredDimension(width, height);
    }

    public void setProgress(double d) {
        // Takes a fraction: 0.5 gives 50 and a fill of half of trackWidth minus twice the padding,
        // matching onMeasure. Values above 1 are capped at 100 and at full width.
        this.progressNum = (int)((double)100 * d);
        if (d < 0.0) {
            this.progressNum = 0;
        }
        if (d > 1.0) {
            this.progressNum = 100;
            d = 1.0;
        }
        // Uses the track size from the last measure pass and requests no relayout, so the width is
        // meaningful only after the view has been measured.
        this.progressWidth = (int)((double)(this.trackWidth - this.padding * 2) * d);
        this.invalidate();
    }

    public int getProgress() {
        // Returns the whole-number percentage, truncated from the fraction given to setProgress.
        return this.progressNum;
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
        this.progressPaint.setColor(color);
        this.invalidate();
    }
}
