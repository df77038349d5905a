/*
 * Draws a circular action button whose whole look is a layered background rebuilt from fields.
 * initAttributes reads the colors, size, icon, title and stroke flag from XML, derives the button
 * and shadow sizes, then calls updateBackground. That method stacks the bg_floating_action_button
 * drawable, a state-dependent colored circle, a faint outline and the icon, each inset inside a
 * square of totalSize, which onMeasure forces as the view's size. The size and icon setters
 * rebuild the background, while title and visibility are mirrored to a label TextView kept in the
 * view's tag under fab_label. Translucent colors are drawn through an offscreen layer.
 */
package com.dormenix.widget.floatingactionmenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

import com.dormenix.R;
import com.dormenix.database.converters.EventDataConverter;

public class FloatingActionButton extends AppCompatImageButton {

    public static final int SIZE_NORMAL = 0;
    public static final int SIZE_MINI = 1;

    /**
     * When false, the shadow ring becomes a transparent placeholder and translucent colors are
     * drawn fully opaque.
     */
    boolean strokeVisible;
    String title;
    int normalColor;
    int pressedColor;
    int disabledColor;
    private int size;
    private int iconResId;
    private float buttonSize;
    private float shadowRadius;
    private float shadowOffset;
    /**
     * Equals buttonSize plus shadowRadius on both sides, truncated to int. For example, 147 and
     * 26.25 give (int) 199.5 = 199.
     */
    private int totalSize;

    public FloatingActionButton(Context context) {
        this(context, (AttributeSet) null);
    }

    public FloatingActionButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttributes(context, attributeSet);
    }

    public FloatingActionButton(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initAttributes(context, attributeSet);
    }

    void initAttributes(Context context, AttributeSet attributeSet) {
        TypedArray attr = context.obtainStyledAttributes(attributeSet, R.styleable.FloatingActionButton, 0, 0);
        this.normalColor = attr.getColor(R.styleable.FloatingActionButton_fab_colorNormal, this.resolveColor(android.R.color.holo_blue_dark));
        this.pressedColor = attr.getColor(R.styleable.FloatingActionButton_fab_colorPressed, this.resolveColor(android.R.color.holo_blue_light));
        this.disabledColor = attr.getColor(R.styleable.FloatingActionButton_fab_colorDisabled, this.resolveColor(android.R.color.darker_gray));
        // Read without validation. Any value other than SIZE_NORMAL, including unknown ones, later
        // gets the smaller dimension, unlike setSize, which throws.
        this.size = attr.getInt(R.styleable.FloatingActionButton_fab_size, SIZE_NORMAL);
        this.iconResId = attr.getResourceId(R.styleable.FloatingActionButton_fab_icon, 0);
        this.title = attr.getString(R.styleable.FloatingActionButton_fab_title);
        strokeVisible = attr.getBoolean(R.styleable.FloatingActionButton_fab_stroke_visible, true);
        attr.recycle();

        // Order matters: size must be read before updateButtonSize, and all three sizes must be
        // set before updateBackground, because the insets are computed from them.
        this.updateButtonSize();
        this.shadowRadius = (float) this.getDimen(R.dimen.spacing_10dp);
        this.shadowOffset = (float) this.getDimen(R.dimen.spacing_4dp);
        this.updateTotalSize();
        this.updateBackground(false);
    }

    private void updateTotalSize() {
        this.totalSize = (int) (this.buttonSize + this.shadowRadius * 2.0F);
    }

    private void updateButtonSize() {
        // The normal size uses spacing_56dp and every other value uses spacing_40dp.
        this.buttonSize = (float) this.getDimen(this.size == SIZE_NORMAL ? R.dimen.spacing_56dp : R.dimen.spacing_40dp);
    }

    public void setSize(int i) {
        // Only the two constants are accepted. Passing the current size returns without rebuilding
        // the background.
        if (i != SIZE_MINI && i != SIZE_NORMAL) {
            throw new IllegalArgumentException(EventDataConverter.decode(""));
        } else {
            if (this.size != i) {
                this.size = i;
                this.updateButtonSize();
                this.updateTotalSize();
                this.updateBackground(false);
            }

        }
    }

    public int getSize() {
        return this.size;
    }

    public void setIcon(int iconRes) {
        // An unchanged id skips the rebuild. An id of 0 means no icon, which getIconDrawable turns
        // into a transparent layer.
        if (this.iconResId != iconRes) {
            this.iconResId = iconRes;
            this.updateBackground(false);
        }
    }

    int resolveColor(int colorRes) {
        return ContextCompat.getColor(this.getContext(), colorRes);
    }

    float getDimen(int dimenRes) {
        return this.getResources().getDimension(dimenRes);
    }

    public void setTitle(String title) {
        this.title = title;
        TextView labelView = this.getLabelView();
        if (labelView != null) {
            labelView.setText(title);
        }

    }

    TextView getLabelView() {
        // Null unless some other code has stored a TextView under this tag key. Every caller here
        // checks for null.
        return (TextView) this.getTag(R.id.fab_label);
    }

    public String getTitle() {
        return this.title;
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Whatever the parent's measure specs ask for, the final size is always a totalSize
        // square.
        this.setMeasuredDimension(this.totalSize, this.totalSize);
    }

    /**
     * Rebuilds all four layers on each call. hasFocus only adds a ring to the normal-state circle.
     */
    public void updateBackground(boolean hasFocus) {
        float strokeWidth = (float) this.getDimen(R.dimen.spacing_1dp);
        float halfStroke = strokeWidth / 2.0F;
        Drawable[] layers = new Drawable[]{
                AppCompatResources.getDrawable(getContext(),R.drawable.bg_floating_action_button),
                this.createStateDrawable(strokeWidth,hasFocus),
                this.createStrokeDrawable(strokeWidth),
                this.getIconDrawable()
        };
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        // Centers a 36dp icon area in the circle. For example, a buttonSize of 56 gives (56 - 36)
        // / 2 = 10 on each side.
        int iconInset = (int) (this.buttonSize - this.getDimen(R.dimen.spacing_36dp)) / 2;
        int horizontalInset = (int) this.shadowRadius;
        // Top and bottom insets sum to twice shadowRadius, so the circle is exactly buttonSize
        // tall but shifted up by shadowOffset. For example, with radius 10 and offset 4, the top
        // inset is 6 and the bottom is 14.
        int topInset = (int) (this.shadowRadius - this.shadowOffset);
        int bottomInset = (int) (this.shadowRadius + this.shadowOffset);
        // Layers inside the shadow area: circle, outer stroke, then the centered icon
        layerDrawable.setLayerInset(1, horizontalInset, topInset, horizontalInset, bottomInset);
        // The outline is grown by half its stroke on each side, so the stroke straddles the
        // circle's edge.
        int strokeHorizontalInset = (int) ((float) horizontalInset - halfStroke);
        layerDrawable.setLayerInset(2, strokeHorizontalInset, (int) ((float) topInset - halfStroke), strokeHorizontalInset, (int) ((float) bottomInset - halfStroke));
        int iconHorizontalInset = horizontalInset + iconInset;
        // The icon sits inside the circle's shifted rectangle, so it moves up by shadowOffset
        // along with the circle.
        layerDrawable.setLayerInset(3, iconHorizontalInset, topInset + iconInset, iconHorizontalInset, bottomInset + iconInset);
        this.setBackground(layerDrawable);
    }

    Drawable getIconDrawable() {
        // Returning a transparent drawable instead of null keeps four layers, so the inset indices
        // 1 to 3 always exist.
        if (this.iconResId != 0) {
            return AppCompatResources.getDrawable(getContext(), this.iconResId);
        } else {
            return new ColorDrawable(0);
        }
    }

    private StateListDrawable createStateDrawable(float strokeWidth,boolean hasFocus) {
        StateListDrawable stateDrawable = new StateListDrawable();
        // StateListDrawable uses the first matching entry, so the disabled and pressed circles
        // come first and the empty catch-all array must stay last. Only the catch-all gets the
        // focus ring.
        stateDrawable.addState(new int[]{-16842910}, this.createCircleDrawable(this.disabledColor, strokeWidth,false));
        stateDrawable.addState(new int[]{16842919}, this.createCircleDrawable(this.pressedColor, strokeWidth,false));
        stateDrawable.addState(new int[0], this.createCircleDrawable(this.normalColor, strokeWidth,hasFocus));
        return stateDrawable;
    }

    private Drawable createCircleDrawable(int color, float strokeWidth,boolean hasFocus) {
        // The alpha is split off and the circle is painted opaque. Translucency is applied once,
        // to the whole stack, by TranslucentLayerDrawable, or dropped when strokeVisible is false.
        int alpha = Color.alpha(color);
        color = this.opaqueColor(color);
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        Paint paint = circle.getPaint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        Drawable[] layers;
        if(hasFocus){
            // The focus ring is a third, un-inset layer stroked 2dp wide in primary_color.
            layers = new Drawable[]{circle, this.createShadowDrawable(color, strokeWidth),createRingDrawable(ContextCompat.getColor(getContext(),R.color.primary_color),getDimen(R.dimen.spacing_2dp))};
        }
        else {
            layers = new Drawable[]{circle, this.createShadowDrawable(color, strokeWidth)};
        }

        // Below, layer 1, the shadow ring, is inset by half a stroke on every side, so its stroke
        // stays within the circle's bounds.
        Object layerDrawable;
        if ((alpha == 255) || !strokeVisible) {
            layerDrawable = new LayerDrawable(layers);
        } else {
            layerDrawable = new FloatingActionButton.TranslucentLayerDrawable(alpha, layers);
        }

        ((LayerDrawable) layerDrawable).setLayerInset(1, (int) (strokeWidth / 2.0F), (int) (strokeWidth / 2.0F), (int) (strokeWidth / 2.0F), (int) (strokeWidth / 2.0F));
        return (Drawable) layerDrawable;
    }

    private Drawable createStrokeDrawable(float strokeWidth) {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        Paint paint = shapeDrawable.getPaint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        // Called after setColor because setColor replaces the alpha. This leaves black at 5 out of
        // 255.
        paint.setAlpha(5);
        return shapeDrawable;
    }

    private int darkenColor(int color) {
        return this.scaleBrightness(color, 0.9F);
    }

    private int lightenColor(int color) {
        return this.scaleBrightness(color, 1.1F);
    }

    private int scaleBrightness(int color, float factor) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Only the HSV value is scaled, clamped at 1, and alpha is kept. For example, a value of
        // 0.95 at factor 1.1 becomes 1.0 instead of 1.045.
        hsv[2] = Math.min(hsv[2] * factor, 1.0F);
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    private int halfAlpha(int color) {
        // Integer division halves the alpha, so 255 becomes 127.
        return Color.argb(Color.alpha(color) / 2, Color.red(color), Color.green(color), Color.blue(color));
    }

    private int opaqueColor(int color) {
        // Drops the alpha channel, leaving a fully opaque color.
        return Color.rgb(Color.red(color), Color.green(color), Color.blue(color));
    }

    private Drawable createShadowDrawable(int color, float strokeWidth) {
        // A transparent placeholder keeps layer index 1 present, so the inset call in
        // createCircleDrawable still has a target.
        if (!strokeVisible) {
            return new ColorDrawable(0);
        }
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        int darkerColor = this.darkenColor(color);
        int halfDarkerColor = this.halfAlpha(darkerColor);
        int lighterColor = this.lightenColor(color);
        int halfLighterColor = this.halfAlpha(lighterColor);
        Paint paint = shapeDrawable.getPaint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        // ShapeDrawable asks the factory for a shader when its bounds change. The colors are
        // passed in the order lighter, half-alpha lighter, base, half-alpha darker, darker.
        shapeDrawable.setShaderFactory(new ShadowShaderFactory(this, lighterColor, halfLighterColor, color, halfDarkerColor, darkerColor));
        return shapeDrawable;
    }

    private Drawable createRingDrawable(int color,float stroke){
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        Paint paint  = shapeDrawable.getPaint();

        paint.setAntiAlias(true);
        paint.setStrokeWidth(stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        return shapeDrawable;
    }

    public void setVisibility(int visibility) {
        TextView labelView = this.getLabelView();
        if (labelView != null) {
            // Keeps the label's visibility in step with the button whenever a label is attached.
            labelView.setVisibility(visibility);
        }

        super.setVisibility(visibility);
    }

    /**
     * Draws all layers offscreen and then blends the result at mAlpha, so overlapping layers don't
     * stack their transparency.
     */
    private static class TranslucentLayerDrawable extends LayerDrawable {
        private final int mAlpha;

        public TranslucentLayerDrawable(int alpha, Drawable... layers) {
            super(layers);
            this.mAlpha = alpha;
        }

        public void draw(Canvas canvas) {
            Rect bounds = this.getBounds();
            // Everything drawn until restore lands in a layer limited to the bounds, and restore
            // blends it onto the canvas at mAlpha.
            canvas.saveLayerAlpha(bounds.left, bounds.top, bounds.right, bounds.bottom, this.mAlpha, 31);
            super.draw(canvas);
            canvas.restore();
        }
    }
}
