/*
 * Keeps a process-wide cache of mutated Drawables, keyed by resource id, pixel size and tint, and
 * returns the same instance for equal arguments. The dp variants convert to pixels and funnel into
 * loadTintedDrawable, so every entry is keyed in pixels. Entries are held strongly and never
 * removed.
 */
package com.dormenix.utilities;

import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.dormenix.App;

import java.util.HashMap;

/**
 * Drawable缓存，不使用WeakReference
 */
@SuppressWarnings("ConstantConditions")
public class DrawableCache {
    private static DrawableCache instance;
    private final HashMap<String, Drawable> drawableCache = new HashMap<>();

    private DrawableCache() {
    }

    /**
     * Creates the single instance lazily under a lock on the class object.
     */
    public static DrawableCache getInstance() {
        if (instance == null) {
            synchronized (DrawableCache.class) {
                if (instance == null) {
                    instance = new DrawableCache();
                }
            }
        }

        return instance;
    }

    /**
     * 根据id、指定着色和指定大小获取一个Drawable
     *
     * @param resId    Drawable的资源id
     * @param tint     着色
     * @param width    指定宽度
     * @param height   指定高度
     * @return Drawable
     */
    public Drawable loadTintedDrawable(@DrawableRes int resId, int width, int height, @ColorInt int tint) {
        // All four arguments are in the key, so one resource at different sizes or tints gives
        // separate cache entries.
        String key = String.format(Decoders.KeyStrings.decodeString(""), resId, width, height, tint);
        Drawable drawable = drawableCache.get(key);
        if (drawable == null) {
            
            // mutate() gives this Drawable its own state, so tinting and bounds do not leak into
            // other Drawables loaded from the same resource.
            drawable = ContextCompat.getDrawable(App.getAppContext(), resId).mutate();
            // A tint of 0 means "no tint", which is how loadDrawableInDpNoTint asks for an
            // untinted Drawable.
            if (tint != 0) {
                DrawableCompat.setTint(drawable, tint);
            }
            // Bounds are set once. The cached object is shared, so a caller that changes its
            // bounds or tint changes it for every holder.
            drawable.setBounds(0, 0, width, height);

            drawableCache.put(key, drawable);
        }
        return drawable;
    }

    /**
     * 根据id、指定大小（dp）和指定着色获取一个Drawable
     *
     * @param resId    Drawable的资源id
     * @param widthDp  指定宽度，dp
     * @param heightDp 指定高度，dp
     * @param tint     着色
     * @return Drawable
     */
    public Drawable loadDrawableInDp(@DrawableRes int resId, int widthDp, int heightDp, @ColorInt int tint) {
        return loadTintedDrawable(resId, AndroidUtils.dpToPx(widthDp), AndroidUtils.dpToPx(heightDp), tint);
    }

    /**
     * 根据id和指定大小（dp）获取一个Drawable
     *
     * @param resId    Drawable的资源id
     * @param widthDp  指定宽度，dp
     * @param heightDp 指定高度，dp
     * @return Drawable
     */
    public Drawable loadDrawableInDpNoTint(@DrawableRes int resId, int widthDp, int heightDp) {
        return loadDrawableInDp(resId, widthDp, heightDp, 0);
    }

}
