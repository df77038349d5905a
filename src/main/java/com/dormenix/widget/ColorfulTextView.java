/*
 * Paints its text with a horizontal linear gradient built from eight parsed colour strings, and
 * installs the shader on the text paint the first time the view draws.
 */
package com.dormenix.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dormenix.database.converters.MarkStyleConverter;
import com.dormenix.payment.ChatTextDecoder;

public class ColorfulTextView
extends AppCompatTextView {
    private Shader gradientShader;
    /**
     * Color.parseColor throws IllegalArgumentException on a string it cannot parse, which would
     * fail construction of the view.
     */
    private final int[] gradientColors = new int[]{Color.parseColor(ChatTextDecoder.decode("")), Color.parseColor(MarkStyleConverter.decode("")), Color.parseColor(ChatTextDecoder.decode("")), Color.parseColor(MarkStyleConverter.decode("")), Color.parseColor(ChatTextDecoder.decode("")), Color.parseColor(MarkStyleConverter.decode("")), Color.parseColor(ChatTextDecoder.decode("")), Color.parseColor(MarkStyleConverter.decode(""))};

    public ColorfulTextView(Context context) {
        super(context);
    }

    public ColorfulTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ColorfulTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.gradientShader == null) {
            // The gradient spans 0 to the measured width and repeats beyond it; it is built only
            // once, so a later width change keeps the first width.
            this.gradientShader = new LinearGradient(0.0f, 0.0f, this.getMeasuredWidth(), 0.0f, this.gradientColors, null, Shader.TileMode.REPEAT);
            this.getPaint().setShader(this.gradientShader);
        }
        super.onDraw(canvas);
    }
}
