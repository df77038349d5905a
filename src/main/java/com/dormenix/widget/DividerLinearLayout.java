/*
 * Lays out children as LinearLayout does and then, in horizontal orientation only, draws a
 * vertical line in the middle of each gap between consecutive visible children. Line colour,
 * stroke width and length come from XML attributes or defaults. A non-positive length makes the
 * line span the full height.
 */
package com.dormenix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dormenix.R;

public class DividerLinearLayout
extends LinearLayout {
    private Paint dividerPaint;
    private int dividerHeight;
    private int dividerWidth;

    public DividerLinearLayout(Context context) {
        this(context, null);
    }

    public DividerLinearLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DividerLinearLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.initDivider(context, attributeSet);
    }

    private void drawDivider(Canvas canvas, View view, View nextView) {
        float length;
        // The line sits midway between the right edge of one child and the left edge of the next,
        // so the gap is split evenly.
        float x = (view.getRight() + nextView.getLeft()) / 2.0f;
        int height = this.dividerHeight;
        // The default of -1 falls here and makes the line as tall as the layout; a positive height
        // is centred vertically.
        if (height <= 0) {
            length = this.getHeight();
        } else {
            length = height;
        }
        float centerY = this.getHeight() / 2.0f;
        float halfLength = length / 2.0f;
        canvas.drawLine(x, centerY - halfLength, x, centerY + halfLength, this.dividerPaint);
    }

    private void drawDividers(Canvas canvas) {
        int childCount = this.getChildCount();
        if (childCount <= 1) {
            return;
        }
        View view = null;
        for (int i = 0; i < childCount; ++i) {
            View child = this.getChildAt(i);
            // 0 is View.VISIBLE. Invisible and gone children are skipped, and the previous visible
            // child is paired with the next one; A, B gone, C gives one line between A and C.
            if (child.getVisibility() != 0) continue;
            if (view != null) {
                this.drawDivider(canvas, view, child);
            }
            view = child;
        }
    }

    private void initDivider(Context context, AttributeSet attributeSet) {
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.dividerPaint = new Paint(1);
        this.dividerPaint.setStyle(Paint.Style.STROKE);
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.DividerLinearLayout);
            // The default colour is 0xFFE5E5E5 and the default width is 1 px.
            int color = typedArray.getColor(R.styleable.DividerLinearLayout_divider_color, -1710619);
            this.dividerWidth = typedArray.getDimensionPixelSize(R.styleable.DividerLinearLayout_divider_width, 1);
            this.dividerHeight = typedArray.getDimensionPixelSize(R.styleable.DividerLinearLayout_divider_height, -1);
            this.dividerPaint.setColor(color);
            this.dividerPaint.setStrokeWidth(this.dividerWidth);
            typedArray.recycle();
        } else {
            this.dividerPaint.setColor(-1710619);
            this.dividerWidth = 1;
            this.dividerHeight = -1;
            this.dividerPaint.setStrokeWidth(1.0f);
        }
        // ViewGroups start with the will-not-draw flag set; clearing it lets the layout run its
        // own draw pass.
        this.setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Dividers are drawn after the children, so they appear on top of them.
        super.dispatchDraw(canvas);
        // 0 is LinearLayout.HORIZONTAL; vertical layouts get no dividers.
        if (this.getOrientation() == 0) {
            this.drawDividers(canvas);
        }
    }
}
