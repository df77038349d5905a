/*
 * Text view whose left, top and right compound drawables can be sized from XML. loadAttributes
 * reads each drawable and, for each one present, its width and height, defaulting to 20 dp.
 * onMeasure turns those sizes, or the drawable's intrinsic size where a size is 0, into bounds.
 * onDraw then installs the drawables with setCompoundDrawables, which relies on the bounds already
 * set. The setters only replace a drawable and invalidate, so a new drawable gets its bounds at
 * the next measure pass.
 */
package com.dormenix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dormenix.R;
import com.dormenix.utilities.AndroidUtils;

public class TextDrawable extends AppCompatTextView {

    /**
     * Kept so the setters can load drawables by resource id.
     */
    private final Context context;

    private Drawable leftDrawable;
    private Drawable rightDrawable;
    private Drawable topDrawable;

    /**
     * Sizes in pixels read from XML. A value of 0 means the intrinsic size is used, which is also
     * the case for any side that had no drawable in XML.
     */
    private int leftWidth, leftHeight;

    private int rightWidth, rightHeight;

    private int topWidth, topHeight;

    public TextDrawable(Context context) {
        super(context);
        this.context = context;
        loadAttributes(context, null);
    }

    public TextDrawable(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadAttributes(context, attrs);
    }

    public TextDrawable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        loadAttributes(context, attrs);
    }


    private void loadAttributes(Context context, AttributeSet attrs) {

        // Without attributes, as with the code-only constructor, every drawable and size stays
        // unset.
        if(attrs != null){
            TypedArray textDrawableAttrs = context.obtainStyledAttributes(
                    attrs, R.styleable.TextDrawable);
            leftDrawable = textDrawableAttrs.getDrawable(R.styleable.TextDrawable_leftDrawable);
            rightDrawable = textDrawableAttrs.getDrawable(R.styleable.TextDrawable_rightDrawable);
            topDrawable = textDrawableAttrs.getDrawable(R.styleable.TextDrawable_topDrawable);

            if(leftDrawable != null){
                leftWidth = textDrawableAttrs.getDimensionPixelOffset(R.styleable.TextDrawable_leftDrawableWidth, AndroidUtils.dpToPx(20.0));
                leftHeight = textDrawableAttrs.getDimensionPixelOffset(R.styleable.TextDrawable_leftDrawableHeight, AndroidUtils.dpToPx(20.0));
            }
            if(rightDrawable != null){
                rightWidth = textDrawableAttrs.getDimensionPixelOffset(R.styleable.TextDrawable_rightDrawableWidth, AndroidUtils.dpToPx(20.0));
                rightHeight = textDrawableAttrs.getDimensionPixelOffset(R.styleable.TextDrawable_rightDrawableHeight, AndroidUtils.dpToPx(20.0));
            }
            if(topDrawable != null){
                topWidth = textDrawableAttrs.getDimensionPixelOffset(R.styleable.TextDrawable_topDrawableWidth, AndroidUtils.dpToPx(20.0));
                topHeight = textDrawableAttrs.getDimensionPixelOffset(R.styleable.TextDrawable_topDrawableHeight, AndroidUtils.dpToPx(20.0));
            }

            // Recycled only after all reads, because the TypedArray must not be used once
            // recycled.
            textDrawableAttrs.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if(leftDrawable != null){

            // Example: with leftWidth 0, leftHeight 40 and an intrinsic 24 x 24 drawable, the
            // bounds become 0, 0, 24, 40.
            leftDrawable.setBounds(0, 0, leftWidth > 0 ? leftWidth : leftDrawable.getIntrinsicWidth(), leftHeight > 0 ? leftHeight : leftDrawable.getIntrinsicHeight());
        }
        if(rightDrawable != null){

            rightDrawable.setBounds(0, 0, rightWidth > 0 ? rightWidth : rightDrawable.getIntrinsicWidth(), rightHeight > 0 ? rightHeight : rightDrawable.getIntrinsicHeight());
        }
        if(topDrawable != null){

            topDrawable.setBounds(0, 0, topWidth > 0 ? topWidth : topDrawable.getIntrinsicWidth(), topHeight > 0 ? topHeight : topDrawable.getIntrinsicHeight());
        }


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Runs on every draw and always passes null for the bottom slot, which clears any bottom
        // drawable set elsewhere.
        setCompoundDrawables(
                leftDrawable, // left
                topDrawable,  // top
                rightDrawable, // right
                null); // bottom
    }

    public void setDrawableLeft(Drawable drawable) {

        leftDrawable = drawable;
        invalidate();
    }

    public void setDrawableLeft(int id) {

        // Loaded through the stored context. The size kept from XML, or the intrinsic size,
        // applies at the next measure pass.
        leftDrawable = context.getResources().getDrawable(id);
        invalidate();
    }

    public void setDrawableRight(Drawable drawable) {

        rightDrawable = drawable;
        invalidate();
    }

    public void setDrawableRight(int id) {

        rightDrawable = context.getResources().getDrawable(id);
        invalidate();
    }


    /**
     * Replaces the top drawable, the same slot as setDrawableTop(int).
     */
    public void setDrawable(Drawable drawable) {

        topDrawable = drawable;
        invalidate();
    }

    public void setDrawableTop(int id) {

        topDrawable = context.getResources().getDrawable(id);
        invalidate();
    }
}
