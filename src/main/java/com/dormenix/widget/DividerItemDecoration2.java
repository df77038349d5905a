/*
 * Draws a solid divider above every RecyclerView item except the one at adapter position 0.
 * getItemOffsets reserves a gap of the divider height on top of each such item, and onDraw fills
 * exactly that gap with the paint's color. The height and the optional side insets are given in dp
 * and converted to pixels once, in the constructors. The color comes either from the theme's
 * baseDivider attribute or from the caller.
 */
package com.dormenix.widget;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dormenix.R;
import com.dormenix.utilities.AndroidUtils;

public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {

    private final int dividerHeight;
    private final Paint dividerPaint;

    private int leftPadding;
    private int rightPadding;

    /**
     * The color comes from the activity theme; both side insets stay 0.
     */
    public DividerItemDecoration2(Activity context, double dpHeightVale) {

        this.dividerHeight = AndroidUtils.dpToPx(dpHeightVale);
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setColor(AndroidUtils.resolveThemeColor(context, R.attr.baseDivider));
    }

    public DividerItemDecoration2(double dpHeightVale, int resvColor) {

        this.dividerHeight = AndroidUtils.dpToPx(dpHeightVale);
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setColor(resvColor);
    }

    /**
     * Both insets are given in dp and shorten the divider from the list's padded left and right
     * edges.
     */
    public DividerItemDecoration2(double dpHeightVale, int resvColor, int leftPadding, int rightPadding) {

        this.dividerHeight = AndroidUtils.dpToPx(dpHeightVale);
        this.leftPadding = AndroidUtils.dpToPx(leftPadding);
        this.rightPadding = AndroidUtils.dpToPx(rightPadding);
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setColor(resvColor);
    }

    @Override
    public void getItemOffsets(Rect outRect,
                               View view,
                               RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (parent.getChildAdapterPosition(view) != 0) {
            //仅当不是第一项时才设置分割线高度
            outRect.top = dividerHeight;
        }
    }

    @Override
    public void onDraw(Canvas c,
                       RecyclerView parent,
                       RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(view) == 0) {
                continue;
            }

            // Example: with list width 1080, no padding, 16 px insets, a child top of 300 and a 2
            // px divider, the rectangle runs from (16, 298) to (1064, 300), which is exactly the
            // gap reserved in getItemOffsets.
            float dividerLeft = parent.getPaddingLeft() + this.leftPadding;
            float dividerTop = view.getTop() - dividerHeight;
            float dividerRight = parent.getWidth() - parent.getPaddingRight() - this.rightPadding;
            float dividerBottom = view.getTop();
            c.drawRect(dividerLeft, dividerTop, dividerRight, dividerBottom, dividerPaint);
        }
    }
}
