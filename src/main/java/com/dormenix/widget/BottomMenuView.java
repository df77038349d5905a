/*
 * Hosts a bottom menu inflated from a layout, wires four text buttons to a Callbacks listener, and
 * slides the whole view in and out with an ObjectAnimator. Each button click reaches the listener
 * only when one is set. The translate and page-view buttons recolour themselves first, and
 * applyThemeTint restores the theme colour. hide() and show() share visibilityAnimator, and each
 * cancels any running animation before starting its own. Both are guarded by the visible flag, and
 * hide() takes the caller's FragmentManager so the tagged fragments are removed before the
 * slide-out starts.
 */
package com.dormenix.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dormenix.R;
import com.dormenix.utilities.AndroidUtils;

import common.Errors;
import common.FragmentTags;

public class BottomMenuView extends FrameLayout {
    private TextView aiChatButton;
    private Callbacks menuClickListener;
    private TextView pageViewButton;
    private TextView showContentsButton;
    private TextView translateButton;
    /**
     * Shared by hide() and show(); each call cancels and replaces it, so at most one slide
     * animation runs at a time.
     */
    ObjectAnimator visibilityAnimator;
    VisibilityListener visibilityListener;
    /**
     * Starts true, so show() returns immediately until something marks the view hidden.
     */
    boolean visible = true;

    public BottomMenuView(Context context) {
        super(context);
        init(context);
    }

    public BottomMenuView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public BottomMenuView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this view as root attaches the layout's children directly, which is why
        // the findViewById calls below can resolve the buttons.
        LayoutInflater.from(context).inflate(R.layout.widget_preview_bottom_view_layout, this);
        this.showContentsButton = (TextView)this.findViewById(R.id.show_contents);
        this.showContentsButton.setOnClickListener(view -> {
            if (this.menuClickListener != null) {
                this.menuClickListener.onLoadingChanged();
            }
        });

        this.translateButton = (TextView)this.findViewById(R.id.translate);
        this.translateButton.setOnClickListener(view -> {
            // The button is tinted before the listener is notified, and the highlight colour stays
            // until applyThemeTint runs again, for example from hide().
            this.tintButton(this.translateButton, ContextCompat.getColor(view.getContext(), R.color.primary_color_second));
            if (this.menuClickListener != null) {
                this.menuClickListener.onReset();
            }
        });

        this.pageViewButton = (TextView)this.findViewById(R.id.page_view);
        this.pageViewButton.setOnClickListener(view -> {
            this.tintButton(this.pageViewButton, ContextCompat.getColor(view.getContext(), R.color.primary_color_second));
            if (this.menuClickListener != null) {
                this.menuClickListener.onRetry();
            }
        });

        this.aiChatButton = (TextView)this.findViewById(R.id.aichat);
        this.aiChatButton.setOnClickListener(view -> {
            if (this.menuClickListener != null) {
                this.menuClickListener.onFailed();
            }
        });
        // The initial tint uses the theme's baseButton attribute; the contents button is not
        // included here or in applyThemeTint.
        this.applyThemeTint();
    }

    private void tintButton(TextView textView, int color) {
        // Index 1 of getCompoundDrawables is the top drawable; a button without one is left
        // untouched, including its text colour.
        Drawable drawable = textView.getCompoundDrawables()[1];
        if (drawable == null) {
            return;
        }
        // mutate() gives this view its own drawable state, so tinting does not recolour other
        // views loaded from the same resource.
        drawable = drawable.mutate();
        drawable.setTint(color);
        // Passing null for the other three positions leaves only the top drawable on the button.
        textView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        textView.setTextColor(color);
    }

    public void applyThemeTint() {
        // The colour is resolved against the activity found from this view.
        int color = AndroidUtils.resolveThemeColor(AndroidUtils.getActivityFromView(this), R.attr.baseButton);
        this.tintButton(this.translateButton, color);
        this.tintButton(this.pageViewButton, color);
        this.tintButton(this.aiChatButton, color);
    }

    public void hide(FragmentManager fragmentManager) {
        if (!this.visible) {
            return;
        }
        // Fragments are removed and tints restored before the animation starts, so both happen
        // even if the slide is later cancelled.
        this.removeFragments(fragmentManager);
        this.applyThemeTint();
        if (this.visibilityAnimator != null) {
            this.visibilityAnimator.cancel();
            this.visibilityAnimator = null;
        }
        // Animates the property named by the decoded string from 0 to the measured height over 300
        // ms; the listener receives the same FragmentManager.
        this.visibilityAnimator = ObjectAnimator.ofFloat(this, FragmentTags.decode(""), new float[]{0.0f, this.getMeasuredHeight()}).setDuration(300L);
        this.visibilityAnimator.addListener(new BottomMenuHideListener(this, fragmentManager));
        this.visibilityAnimator.start();
    }

    // Removes the attached fragments and commits only when at least one was found.
    final void removeFragments(FragmentManager fragmentManager) {
        // A null manager makes the method a no-op.
        if (fragmentManager != null) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            boolean removed = false;
            Fragment fragment = fragmentManager.findFragmentByTag(Errors.decode(""));
            if (fragment != null) {
                fragmentTransaction.remove(fragment);
                removed = true;
            }
            if ((fragment = fragmentManager.findFragmentByTag(FragmentTags.decode(""))) != null) {
                fragmentTransaction.remove(fragment);
                removed = true;
            }
            if (removed) {
                // Runs the removal synchronously and does not throw if the host state has already
                // been saved; when nothing matched, the unused transaction is dropped.
                fragmentTransaction.commitNowAllowingStateLoss();
            }
        }
    }

    public void setOnMenuClickListener(Callbacks callbacks) {
        this.menuClickListener = callbacks;
    }

    public void setOnMenuVisibilityListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    public void show() {
        if (this.visible) {
            return;
        }
        if (this.visibilityAnimator != null) {
            this.visibilityAnimator.cancel();
            this.visibilityAnimator = null;
        }
        // Makes the view visible (0 is View.VISIBLE) before animating, so the slide-in is drawn.
        this.setVisibility(0);
        // Starts from the current getTranslationY() value and ends at 0 over 300 ms.
        this.visibilityAnimator = ObjectAnimator.ofFloat(this, Errors.decode(""), new float[]{this.getTranslationY(), 0.0f}).setDuration(300L);
        this.visibilityAnimator.addListener(new BottomMenuShowListener(this));
        this.visibilityAnimator.start();
    }
}
