/*
 * Draws a horizontal row of equally sized dots and paints one of them in a highlight colour to
 * mark the selected position. Radius, count, colours, spacing and selection come from XML
 * attributes or fixed defaults. onMeasure sizes the view to fit the row, and onDraw centres the
 * row inside the horizontal padding. setDotCount triggers a remeasure, while setSelectedIndex only
 * redraws.
 */
package com.dormenix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dormenix.R;

public class CircleIndicatorView
extends View {
    private int dotCount;
    private Paint dotPaint;
    private int dotRadius;
    private int dotSpacing;
    private int selectedIndex;
    private Paint selectedPaint;

    public CircleIndicatorView(Context context) {
        super(context);
        this.initAttributes(null);
    }

    public CircleIndicatorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.initAttributes(attributeSet);
    }

    public CircleIndicatorView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.initAttributes(attributeSet);
    }

    private void initAttributes(AttributeSet attributeSet) {
        int selectedColor;
        int dotColor;
        this.dotPaint = new Paint();
        this.dotPaint.setAntiAlias(true);
        this.selectedPaint = new Paint();
        this.selectedPaint.setAntiAlias(true);
        if (attributeSet != null) {
            TypedArray typedArray = this.getContext().obtainStyledAttributes(attributeSet, R.styleable.CircleIndicatorView);
            // Pixel defaults are radius 20 and, below, spacing 10.
            this.dotRadius = typedArray.getDimensionPixelSize(R.styleable.CircleIndicatorView_dotRadius, 20);
            this.dotCount = typedArray.getInt(R.styleable.CircleIndicatorView_dotCount, 3);
            // Defaults are opaque gray 0xFF888888 for ordinary dots and opaque black for the
            // selected one.
            dotColor = typedArray.getColor(R.styleable.CircleIndicatorView_dotColor, -7829368);
            selectedColor = typedArray.getColor(R.styleable.CircleIndicatorView_selectedDotColor, -16777216);
            this.dotSpacing = typedArray.getDimensionPixelSize(R.styleable.CircleIndicatorView_dotSpacing, 10);
            this.selectedIndex = typedArray.getInt(R.styleable.CircleIndicatorView_selectedIndex, 0);
            typedArray.recycle();
        } else {
            this.dotRadius = 20;
            this.dotCount = 3;
            dotColor = -7829368;
            selectedColor = -16777216;
            this.dotSpacing = 10;
            this.selectedIndex = 0;
        }
        this.dotPaint.setColor(dotColor);
        this.selectedPaint.setColor(selectedColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = this.getWidth();
        int height = this.getHeight();
        int contentWidth = width - this.getPaddingLeft() - this.getPaddingRight();
        int count = this.dotCount;
        int radius = this.dotRadius;
        // The first dot centre is left padding plus radius plus half the unused width. Example:
        // width 200, no padding, 3 dots of radius 20 spaced 10 make a row 140 wide, the offset is
        // (200-140)/2 = 30, and the centres fall at 50, 100 and 150. A content area narrower than
        // the row makes the offset negative, and the dots spill past the padding.
        int centerX = radius + (contentWidth - (count * 2 * radius + (count - 1) * this.dotSpacing)) / 2 + this.getPaddingLeft();
        int index = 0;
        int centerY = height / 2;
        while (index < this.dotCount) {
            // Only an exact match is highlighted; an out-of-range selectedIndex leaves every dot
            // in the normal colour.
            if (index == this.selectedIndex) {
                canvas.drawCircle(centerX, centerY, this.dotRadius, this.selectedPaint);
            } else {
                canvas.drawCircle(centerX, centerY, this.dotRadius, this.dotPaint);
            }
            centerX += this.dotRadius * 2 + this.dotSpacing;
            ++index;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int count = this.dotCount;
        int radius = this.dotRadius;
        // The desired size is the row without padding; 3 dots of radius 20 spaced 10 give 140 by
        // 40.
        int desiredWidth = radius * 2 * count + (count - 1) * this.dotSpacing;
        int desiredHeight = radius * 2;
        // 1073741824 is MeasureSpec.EXACTLY and Integer.MIN_VALUE is AT_MOST. Exact specs are
        // kept, AT_MOST takes the smaller of the desired and available sizes, and UNSPECIFIED
        // takes the desired size.
        if (widthMode != 1073741824) {
            widthSize = widthMode == Integer.MIN_VALUE ? Math.min(desiredWidth, widthSize) : desiredWidth;
        }
        int measuredHeight = heightSize;
        if (heightMode != 1073741824) {
            measuredHeight = heightMode == Integer.MIN_VALUE ? Math.min(desiredHeight, heightSize) : desiredHeight;
        }
        this.setMeasuredDimension(widthSize, measuredHeight);
    }

    public void setDotCount(int dotCount) {
        this.dotCount = dotCount;
        // Width depends on the count, so a new measure pass is needed as well as a redraw; the
        // selected index is not adjusted.
        this.requestLayout();
        this.invalidate();
    }

    public void setSelectedIndex(int selectedIndex) {
        // Only indexes above dotCount are rejected; dotCount itself and negative values are
        // stored, and then no dot is highlighted.
        if (selectedIndex > this.dotCount) {
            return;
        }
        this.selectedIndex = selectedIndex;
        this.invalidate();
    }
}
