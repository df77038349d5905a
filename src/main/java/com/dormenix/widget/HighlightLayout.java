/*
 * Paints an overlay colour across the layout and cuts a circular and/or rectangular target out of
 * it, so the content beneath shows through only there. onDraw works in an offscreen layer: it
 * fills the overlay, paints the targets opaque white, then paints them again with XOR, which
 * leaves the targets fully transparent. setCircleHighlight and setRectHighlight store a target,
 * rebuild clipRegion for hit testing and invalidate. onTouchEvent tells the ViewStateListener
 * whether each press landed inside or outside clipRegion.
 */
package com.dormenix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormenix.common.WebViewJavascriptInterface;

/**
 * @Desc 引导背景蒙层：通过 XOR 混合挖空目标区域来高亮
 */
public class HighlightLayout extends FrameLayout {

    private Paint highlightPaint;
    /**
     * Rectangle target; rectBounds is a float copy of its bounds, made only when corners are
     * rounded.
     */
    private BoundsHolder rectTarget;
    private PointInfo circleTarget;
    private RectF rectBounds;
    private float roundRadius;
    private Region clipRegion;
    private ViewStateListener clickListener;
    /**
     * Overlay colour painted on every frame; setBackgroundColor replaces it.
     */
    private int overlayColor = Color.parseColor(WebViewJavascriptInterface.decode(""));

    private PorterDuffXfermode xferMode;

    public HighlightLayout(@NonNull Context context) {
        this(context, null);
    }

    public HighlightLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HighlightLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // A FrameLayout skips onDraw by default, and the overlay is painted there.
        setWillNotDraw(false);
        initialize();
    }

    private void initialize() {
        xferMode = new PorterDuffXfermode(PorterDuff.Mode.XOR);
        highlightPaint = new Paint();
        highlightPaint.setColor(Color.WHITE);
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setAntiAlias(true);
        clipRegion = new Region();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 使用 saveLayer() 创建离屏缓冲区（必须在前面）
        int layerId = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);

        // 在离屏环绘制背景
        canvas.drawColor(overlayColor);
        // First pass paints the targets opaque white, so the XOR pass below meets opaque pixels
        // and brings their alpha to zero; without it the result would depend on the overlay's own
        // alpha.
        drawHighlight(canvas);

        // 应用 PorterDuffXfermode 来清除指定区域
        highlightPaint.setXfermode(xferMode);
        drawHighlight(canvas);

        // 清除 PorterDuffXfermode
        highlightPaint.setXfermode(null);

        // 恢复 canvas 到保存的图层状态
        canvas.restoreToCount(layerId);
    }

    private void drawHighlight(Canvas canvas) {
        if (circleTarget != null) {
            // The PointInfo's getIndex value is used as the circle radius, as in
            // setCircleHighlight.
            canvas.drawCircle(circleTarget.getPoint().x, circleTarget.getPoint().y, circleTarget.getIndex(), highlightPaint);
        }
        if (rectBounds != null) {
            // A roundRadius of 1 or less is taken as a fraction of the rectangle width and
            // anything larger as pixels: 0.5 on a 200-wide rectangle gives radius 100, while 12
            // gives 12. rectBounds is only non-null after setRectHighlight, so rectTarget is set
            // here.
            float radius = roundRadius <= 1F ? 1F * rectTarget.getBounds().width() * roundRadius : roundRadius;
            canvas.drawRoundRect(rectBounds, radius, radius, highlightPaint);
        } else if (rectTarget != null) {
            canvas.drawRect(rectTarget.getBounds(), highlightPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            if (clickListener != null) {
                // clipRegion holds only the most recently set target, although an earlier circle
                // target is still drawn.
                if (clipRegion.contains(x, y)) {
                    clickListener.onShow();
                } else {
                    clickListener.onHide();
                }
            }
        }
        // The press is still handed to the base view after the listener is told.
        return super.onTouchEvent(event);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Overridden so the colour feeds the overlay drawn in onDraw instead of the view's
        // background.
        this.overlayColor = color;
        invalidate();
    }

    public void setCircleHighlight(PointInfo info) {
        this.circleTarget = info;
        Path path = new Path();
        int cx = info.point.x;
        int cy = info.getPoint().y;
        int radius = info.getIndex();

        path.addCircle(cx, cy, radius, Path.Direction.CW);

        // Region.setPath needs a clip; the circle's bounding square keeps all of its pixels.
        Region region = new Region(cx - radius, cy - radius, cx + radius, cy + radius);
        clipRegion.setPath(path, region);
        invalidate();
    }

    public void setRectHighlight(BoundsHolder rect, float roundRadius) {
        this.rectTarget = rect;
        // Cleared so a non-positive radius draws a square-cornered rectangle instead of a stale
        // rounded one.
        rectBounds = null;
        if (roundRadius > 0f) {
            rectBounds = new RectF(rect.bounds.left * 1f, rect.bounds.top * 1f, rect.bounds.right * 1f, rect.bounds.bottom * 1f);
            this.roundRadius = roundRadius;
        }
        clipRegion.set(rect.getBounds());
        invalidate();
    }

    public void setOnClickListener(ViewStateListener clickListener) {
        // Takes a ViewStateListener, so it is an overload and the view's ordinary click listener
        // is left as it was.
        this.clickListener = clickListener;
    }
}
