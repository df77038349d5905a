/*
 * Reads a tabHorizontalPadding dimension from XML and, after the view is attached, applies it as
 * left and right padding to each tab view, keeping each tab's top and bottom padding. The default
 * of -1 means the attribute was not set, and no padding is changed.
 */
package com.dormenix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.R;
import com.google.android.material.tabs.TabLayout;

/**
 * A TabLayout that supports horizontal padding setup for the inner children tabViews.
 * To use it, replace a TabLayout with a PaddingAwareTabLayout in the layout xml and set its tabHorizontalPadding attribute.
 */
public class PaddingAwareTabLayout extends TabLayout {
    private int horizontalPadding = -1;

    public PaddingAwareTabLayout(Context context) {
        this(context, null);
    }

    public PaddingAwareTabLayout(Context context, AttributeSet attrs) {
        // Falls back to the Material tabStyle attribute, as the base TabLayout does.
        this(context, attrs, R.attr.tabStyle);
    }

    public PaddingAwareTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // The styleable comes from the app's own resources; the imported R is the Material
        // library's.
        TypedArray ta = context.obtainStyledAttributes(attrs, com.dormenix.R.styleable.PaddingAwareTabLayout);
        if (ta != null) {
            // Returns -1 when the attribute is absent, which disables the padding step in
            // onAttachedToWindow.
            horizontalPadding = ta.getDimensionPixelSize(com.dormenix.R.styleable.PaddingAwareTabLayout_tabHorizontalPadding, -1);
            ta.recycle();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (horizontalPadding > -1) {
            // Do some work in the next message queue
            post(() -> {
                // The TabLayout's first child is taken to be the strip holding the tab views, and
                // it is cast to ViewGroup.
                ViewGroup slidingTabIndicator = (ViewGroup) getChildAt(0);
                if (slidingTabIndicator != null) {
                    for (int i = 0; i < slidingTabIndicator.getChildCount(); ++i) {
                        View tabView = slidingTabIndicator.getChildAt(i);
                        if (tabView != null) {
                            tabView.setPadding(horizontalPadding, tabView.getPaddingTop(), horizontalPadding, tabView.getPaddingBottom());
                        }
                    }
                }
            });

        }
    }
}
