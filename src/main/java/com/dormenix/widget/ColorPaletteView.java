/*
 * Draws a filled circular colour swatch and, depending on a mode string, a stroked ring around it,
 * both in the same paint colour. The mode starts from a decoded string and may be replaced by the
 * display_mode attribute. setColor and setMode change the look at runtime.
 */
package com.dormenix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dormenix.R;
import com.dormenix.database.converters.EventDataConverter;

import common.NodeStringDecoder;

public class ColorPaletteView
extends View {
    /**
     * The field default, opaque red 0xFFFF0000, is used only when no attribute set is given,
     * because the attribute read falls back to black.
     */
    private int color = -65536;
    private Paint paint;
    /**
     * Zero means not yet computed; drawPalette fills it in on the first draw and keeps it
     * afterwards, even if the view is resized.
     */
    private float radius = 0.0f;
    private String mode;

    public ColorPaletteView(Context context) {
        super(context);
        this.mode = NodeStringDecoder.decode("");
        this.init(context, null, 0);
    }

    public ColorPaletteView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mode = EventDataConverter.decode("");
        this.init(context, attributeSet, 0);
    }

    public ColorPaletteView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.mode = EventDataConverter.decode("");
        this.init(context, attributeSet, defStyleAttr);
    }

    private void drawPalette(Canvas canvas) {
        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();
        int size = Math.min(width, height);
        if (this.radius == 0.0f) {
            this.radius = (float)((double)size * 0.04);
        }
        // The fill radius is 40% of the smaller side, and the ring's centre line is half the side
        // minus the ring width. Example: with a side of 100, the ring width is 4, the fill radius
        // 40 and the ring radius 46, so the 4 px stroke covers 44 to 48 and leaves a gap around
        // the fill.
        float fillRadius = (float)((double)size * 0.8 / 2.0);
        float ringRadius = (float)size / 2.0f;
        float ringWidth = this.radius;
        ringRadius -= ringWidth;
        int centerX = this.getMeasuredWidth() / 2;
        int centerY = this.getMeasuredHeight() / 2;
        // The style is reset to FILL on each draw because the ring branch leaves the shared paint
        // in STROKE mode.
        this.paint.setStyle(Paint.Style.FILL);
        float cx = centerX;
        float cy = centerY;
        canvas.drawCircle(cx, cy, fillRadius, this.paint);
        // Calling equals on the decoded string means a null mode simply skips the ring.
        if (NodeStringDecoder.decode("").equals(this.mode)) {
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth(ringWidth);
            canvas.drawCircle(cx, cy, ringRadius, this.paint);
        }
    }

    private void init(Context context, AttributeSet attributeSet, int defStyleAttr) {
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ColorPaletteView, defStyleAttr, 0);
            this.color = typedArray.getColor(R.styleable.ColorPaletteView_display_color, -16777216);
            // When attributes are present, this replaces the constructor's value, with null if
            // display_mode is not set.
            this.mode = typedArray.getString(R.styleable.ColorPaletteView_display_mode);
            typedArray.recycle();
        }
        this.paint = new Paint();
        this.paint.setColor(this.color);
        this.paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.drawPalette(canvas);
    }

    public void setColor(int color) {
        this.color = color;
        this.paint.setColor(color);
        this.invalidate();
    }

    public void setMode(String mode) {
        this.mode = mode;
        this.invalidate();
    }
}
