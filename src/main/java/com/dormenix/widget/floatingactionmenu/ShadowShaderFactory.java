package com.dormenix.widget.floatingactionmenu;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

/**
 * 按钮描边的竖直渐变：上浅下深，中间为按钮本色。
 */
class ShadowShaderFactory extends ShapeDrawable.ShaderFactory {
    private final int[] colors;

    ShadowShaderFactory(FloatingActionButton button, int topColor, int topHalfColor, int color, int bottomHalfColor, int bottomColor) {
        this.colors = new int[]{topColor, topHalfColor, color, bottomHalfColor, bottomColor};
    }

    @Override
    public Shader resize(int width, int height) {
        return new LinearGradient(width / 2f, 0, width / 2f, height, colors,
                new float[]{0f, 0.2f, 0.5f, 0.8f, 1f}, Shader.TileMode.CLAMP);
    }
}
