/*
 * Draws a ring-shaped progress indicator: a full background circle in one colour, an arc over it
 * in the progress colour sized to a 0–100 value, and optional bold text centred in the ring.
 * Colours, stroke width and text come from XML attributes or built-in defaults. setProgress clamps
 * its input and setCenterText replaces the label, and both trigger a redraw.
 */
package com.dormenix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.dormenix.R;
import com.dormenix.utilities.StringHelper;

public class CircularProgressBar
extends View {
    private String centerText;
    private Paint textPaint;
    private Paint strokePaint;
    private RectF arcRect;
    private int strokeWidth = 20;
    private int progress = 25;
    private final int maxProgress = 100;
    private int progressColor;
    private int backgroundColor;

    public CircularProgressBar(Context context) {
        super(context);
        // Set before initAttributes, which may overwrite it with null when the centerText
        // attribute is absent.
        this.centerText = "";
        this.initAttributes(null);
    }

    public CircularProgressBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.centerText = "";
        this.initAttributes(attributeSet);
    }

    public CircularProgressBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.centerText = "";
        this.initAttributes(attributeSet);
    }

    private void initAttributes(AttributeSet attributeSet) {
        this.strokePaint = new Paint();
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setStrokeCap(Paint.Cap.ROUND);
        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        // Style 1 is Typeface.BOLD.
        this.textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, 1));
        this.arcRect = new RectF();
        float textSize = 40.0f;
        int textColor = -16777216;
        if (attributeSet != null) {
            TypedArray typedArray = this.getContext().obtainStyledAttributes(attributeSet, R.styleable.CircularProgressBar);
            // Defaults are 0xFF3F51B5 for the arc and 0xFFE0E0E0 for the track.
            this.progressColor = typedArray.getColor(R.styleable.CircularProgressBar_progress_color, -12627531);
            this.backgroundColor = typedArray.getColor(R.styleable.CircularProgressBar_background_color, -2039584);
            this.strokeWidth = typedArray.getDimensionPixelSize(R.styleable.CircularProgressBar_stroke_width, 20);
            this.centerText = typedArray.getString(R.styleable.CircularProgressBar_centerText);
            textColor = typedArray.getColor(R.styleable.CircularProgressBar_centerTextColor, -16777216);
            textSize = typedArray.getDimension(R.styleable.CircularProgressBar_centerTextSize, 40.0f);
            typedArray.recycle();
        } else {
            // Without attributes, the text keeps the black colour and 40 px size set above, and
            // strokeWidth keeps its field value of 20.
            this.progressColor = -12627531;
            this.backgroundColor = -2039584;
        }
        this.strokePaint.setStrokeWidth(this.strokeWidth);
        this.textPaint.setColor(textColor);
        this.textPaint.setTextSize(textSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = this.getWidth();
        int height = this.getHeight();
        // Subtracting half the stroke keeps the stroke inside the view; at 200x200 with stroke 20
        // the radius is 90, and the stroke spans 80 to 100 from the centre.
        int radius = Math.min(width, height) / 2 - this.strokeWidth / 2;
        int centerX = width / 2;
        int centerY = height / 2;
        this.strokePaint.setColor(this.backgroundColor);
        float cx = centerX;
        float cy = centerY;
        canvas.drawCircle(cx, cy, radius, this.strokePaint);
        this.strokePaint.setColor(this.progressColor);
        this.arcRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // progress * 360 is computed as an integer before the float divide; 25 gives 90 degrees.
        float sweepAngle = this.progress * 360 / 100.0f;
        // A start angle of -90 begins the arc at the top and sweeps clockwise; useCenter false
        // draws only the stroke.
        canvas.drawArc(this.arcRect, -90.0f, sweepAngle, false, this.strokePaint);
        if (!StringHelper.isNullOrEmpty(this.centerText)) {
            // Shifts the baseline so the middle of the text sits on the centre; ascent -30 and
            // descent 8 give a baseline of cy + 11.
            int baseline = (int)(cy - (this.textPaint.descent() + this.textPaint.ascent()) / 2.0f);
            canvas.drawText(this.centerText, cx, baseline, this.textPaint);
        }
    }

    public void setCenterText(String text) {
        this.centerText = text;
        this.invalidate();
    }

    public void setProgress(int progress) {
        // Clamps to 0–100, so 150 becomes 100 and -5 becomes 0.
        this.progress = progress < 0 ? 0 : (progress > 100 ? 100 : progress);
        this.invalidate();
    }
}
