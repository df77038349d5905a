/*
 * Shows one PDF as two stacked PdfWidgetCompact views: a background view loaded in "reflow" mode
 * and a foreground view in "origin" mode with a dimming mask. A round toggle button, created
 * lazily, runs a circular reveal. Fold shrinks the foreground into the button, and expand grows it
 * back out. isFold records which view is showing, and is_animating blocks overlapping toggles.
 * Font-size and scroll calls reach the background only while folded. The background widget's
 * showOrigin callback expands the view and points the foreground at the requested spot. Call
 * setTopAndBottomOffset before loading files so the offsets reach initPDFWidget.
 */
package com.dormenix.pdf2html;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewAnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

@Deprecated
public class PdfPreviewLayout extends FrameLayout implements PDFWidget.OnStateChangeListener {

    /**
     * Length in milliseconds of both circular reveal animations.
     */
    private final int ANIMATION_DURATION = 300;

    private PdfWidgetCompact foregroundWeb;

    private PdfWidgetCompact backgroundWeb;

    private Button toggleButton;

    /**
     * Side of the square toggle button in pixels, set from 50dp in init; it also places the reveal
     * circle's center.
     */
    private int toggleWH = 0;

    private int toggleMarginRight = 0;

    private int toggleMarginTop = 0;

    /**
     * Radius in pixels (10dp) that the fold shrinks to and the expand starts from, so the
     * foreground collapses to a small dot inside the button.
     */
    private int circularEndRadius = 0;

    /**
     * Full-size reveal radius, the larger of measured width and height; zero means not yet
     * computed, see configParams.
     */
    private int circularStartRadius = 0;

    /**
     * Reveal center; zero in circularCenterX marks both coordinates as not yet computed.
     */
    private int circularCenterX = 0;

    private int circularCenterY = 0;

    /**
     * is_animating is true from the start of a reveal until its end callback; isFold becomes true
     * only once the foreground is hidden behind the button.
     */
    private volatile boolean is_animating = false;
    private volatile boolean isFold = false;

    private String foreFilePath = null;
    private String backFilePath = null;

    /**
     * Percent scale passed to the background's font-size calls, moved by 10 per step with no bound
     * here; for example two increases from 100 give 120.
     */
    private int currentFontSizeScale = 100;

    public PdfPreviewLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PdfPreviewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PdfPreviewLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The order of addView sets z-order: the background goes first so the foreground draws above
     * it and covers it until folded.
     */
    private void init(final Context context) {
        this.toggleWH = this.dp2px(50);
        this.toggleMarginRight = this.dp2px(20);
        this.circularEndRadius = this.dp2px(10);

        this.foregroundWeb = new PdfWidgetCompact(context);
        this.foregroundWeb.addMaskView(context);

        // This layout listens only to the background widget, so showOrigin arrives from the reflow
        // view.
        this.backgroundWeb = new PdfWidgetCompact(context);
        this.backgroundWeb.getPdfWidget()
                .setOnStateChangeListener(this);

        this.addView(this.backgroundWeb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        this.addView(this.foregroundWeb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds the toggle button once; later calls return early, so the button keeps the top margin
     * it had when first created.
     */
    private void addToggleButton(final Context context) {
        if (this.toggleButton != null) return;

        this.toggleButton = new Button(context);
        this.toggleButton.setText("原文");
        this.toggleButton.setBackgroundResource(R.drawable.bg_pdf_toggle_button);
        this.toggleButton.setOnClickListener(v -> toggleControl());

        LayoutParams layoutParams = new LayoutParams(this.toggleWH, this.toggleWH);
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.rightMargin = this.toggleMarginRight;
        layoutParams.topMargin = this.toggleMarginTop; // topOffset + topMargin

        // Hidden until the first fold finishes; fold shows it and expand hides it again.
        this.toggleButton.setVisibility(GONE);

        this.addView(this.toggleButton, layoutParams);
    }

    public void loadForeUrl(String url) {
        if(TextUtils.isEmpty(url)) return;

        if (this.foregroundWeb != null) {
            this.foregroundWeb.loadUrl(url);
        }
    }

    public void loadBackUrl(String url) {
        if(TextUtils.isEmpty(url)) return;

        if (this.backgroundWeb != null) {
            this.backgroundWeb.loadUrl(url);
        }
    }

    /**
     * Loads the foreground in origin mode and remembers the path so the first fold can reuse it
     * for the background. Returns false for an empty path, otherwise whatever initPDFWidget
     * returns.
     */
    public boolean loadForeFileResource(String filePath) {
        if(TextUtils.isEmpty(filePath) || this.foregroundWeb == null) return false;

        // When no offsets were set yet, the button sits below the top edge by the same margin as
        // from the right edge.
        if (this.toggleButton == null) {
            this.toggleMarginTop = this.toggleMarginRight;
            this.addToggleButton(this.getContext());
        }

        this.foreFilePath = filePath;

        return this.foregroundWeb.initPDFWidget(filePath, "origin");
    }

    public boolean loadBackFileResource(String filePath) {
        if(TextUtils.isEmpty(filePath) || this.backgroundWeb == null) return false;

        this.backFilePath = filePath;

        return this.backgroundWeb.initPDFWidget(filePath, "reflow");
    }

    /**
     * Only the background reflow widget is resized, and only while folded, so the scale never
     * changes while the foreground is showing.
     */
    public void increaseForeFontSize() {
        if(!this.isFold || this.backgroundWeb == null) return;

        this.currentFontSizeScale += 10;
        this.backgroundWeb.getPdfWidget().increaseFontSize(this.currentFontSizeScale);
    }

    public void scrollToPagePercent(int pageIndex, float percent) {
        if(!this.isFold || this.backgroundWeb == null) return;

        this.backgroundWeb.getPdfWidget().scrollToPagePercent(pageIndex, percent);
    }

    public void reduceForeFontSize() {
        if(!this.isFold || this.backgroundWeb == null) return;

        this.currentFontSizeScale -= 10;
        this.backgroundWeb.getPdfWidget().reduceFontSize(this.currentFontSizeScale);
    }

    public void clearForeWebState() {
        if(this.foregroundWeb == null) return;

        this.foregroundWeb.loadUrl("javascript:autoRemoveSelectMark();");
    }

    /**
     * On the first fold, if only a foreground file was given, the same file is loaded into the
     * background in reflow mode; a back path set earlier is kept.
     */
    private void initBackResource() {
        if(this.backgroundWeb == null) return;

        if (!TextUtils.isEmpty(this.foreFilePath) && TextUtils.isEmpty(this.backFilePath)) {
            this.loadBackFileResource(this.foreFilePath);
        }
    }

    /**
     * Shrinks the foreground from full radius to circularEndRadius around the button center. The
     * foreground is set GONE and the button shown only when the animation ends, so both views stay
     * drawn while it runs.
     */
    private void startFold() {
        this.configParams();

        this.is_animating = true;

        // Runs clearLocate in the foreground page before it is hidden.
        this.foregroundWeb.loadUrl("javascript:clearLocate();");

        Animator circularReveal = ViewAnimationUtils.createCircularReveal(this.foregroundWeb, circularCenterX, circularCenterY,
                this.circularStartRadius, this.circularEndRadius);

        circularReveal.setDuration(ANIMATION_DURATION);
        circularReveal.setInterpolator(new LinearOutSlowInInterpolator());
        circularReveal.addListener(new SimpleAnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                PdfPreviewLayout.this.foregroundWeb.showMask();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                PdfPreviewLayout.this.foregroundWeb.setVisibility(GONE);
                PdfPreviewLayout.this.toggleButton.setVisibility(VISIBLE);

                PdfPreviewLayout.this.is_animating = false;
                PdfPreviewLayout.this.isFold = true;
            }
        });

        circularReveal.start();

        // Runs right after the animation starts, not after it finishes.
        this.clearForeWebState();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Zeroing these makes configParams recompute center and radius from the new size on the
        // next toggle, for example after rotation.
        this.circularCenterX = 0;
        this.circularStartRadius = 0;
    }

    /**
     * Computes reveal geometry lazily from the measured size. Example at density 3 with no top
     * offset: toggleWH 150, margins 60, width 1080 and height 1920 give center (1080-60-75, 60+75)
     * = (945, 135) and start radius 1920.
     */
    private void configParams() {
        if(this.circularCenterX == 0) {
            this.circularCenterX = this.getMeasuredWidth() - this.toggleMarginRight - this.toggleWH/2;
            this.circularCenterY = this.toggleMarginTop + this.toggleWH/2;
        }

        if(this.circularStartRadius == 0) {
            this.circularStartRadius = Math.max(this.getMeasuredWidth(), this.getMeasuredHeight());
        }
    }

    /**
     * Makes the foreground visible before starting, since a GONE view is not drawn; the radius
     * grows from circularEndRadius back to full size.
     */
    private void startExpand() {
        this.configParams();

        this.is_animating = true;

        this.foregroundWeb.setVisibility(VISIBLE);

        Animator circularReveal = ViewAnimationUtils.createCircularReveal(this.foregroundWeb, circularCenterX, circularCenterY,
                this.circularEndRadius, this.circularStartRadius);

        circularReveal.setDuration(ANIMATION_DURATION);

        circularReveal.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                PdfPreviewLayout.this.toggleButton.setVisibility(GONE);

                PdfPreviewLayout.this.foregroundWeb.hideMask();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                PdfPreviewLayout.this.is_animating = false;

                PdfPreviewLayout.this.isFold = false;
            }
        });

        circularReveal.start();
    }

    /**
     * Ignores taps while a reveal runs; otherwise folds when expanded and expands when folded.
     * initBackResource runs before the fold so the background has content when it is uncovered.
     */
    public void toggleControl() {
        if(this.is_animating) return;

        if(this.isFold) {
            this.startExpand();

        } else {
            this.initBackResource();

            this.startFold();
        }
    }

    /**
     * Stores offsets in both widgets for their next initPDFWidget call and moves the toggle below
     * the top offset; topOffset 200 with a 60-pixel right margin gives a top margin of 260. The
     * button is created here if it does not exist yet.
     */
    public void setTopAndBottomOffset(int topOffset, int bottomOffset) {
        if (this.foregroundWeb != null) {
            this.foregroundWeb.setTopAndBottomOffset(topOffset, bottomOffset);
        }

        if (this.backgroundWeb != null) {
            this.backgroundWeb.setTopAndBottomOffset(topOffset, bottomOffset);
        }

        this.toggleMarginTop = this.toggleMarginRight + topOffset;

        this.addToggleButton(this.getContext());
    }

    /**
     * Rounds dp to pixels by adding 0.5 before truncating: 50dp at density 2.75 is 137.5 + 0.5,
     * which truncates to 138.
     */
    public int dp2px(int dp) {
        return (int) ((dp * this.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Removes the children, releases both widgets and forgets the file paths, so a later fold will
     * not load the old file into the background.
     */
    public void release() {
        this.removeAllViews();

        if(this.foregroundWeb != null) {
            this.foregroundWeb.release();
        }

        if(this.backgroundWeb != null) {
            this.backgroundWeb.release();
        }

        this.foreFilePath = null;
        this.backFilePath = null;
    }

    @Override
    public void showOrigin(String queryId, String pageIndex, String orderIndex, String height, String left) {
        if (this.foregroundWeb == null) return;

        // Posted to the foreground's message queue so the expand and script call run on the UI
        // thread, after work already queued for that view.
        this.foregroundWeb.post(() -> {
            // expand PDFWidget
            if (this.isFold) {
                this.startExpand();
            }

            // show the origin location in the PDF
            String jsStr = "javascript:showOrigin('%s', %s, %s, %s, %s);";

            // queryId is inserted inside quotes as a string; the other four values are inserted
            // raw, so they must already be valid script literals such as numbers.
            this.foregroundWeb.loadUrl(String.format(jsStr, queryId, pageIndex, orderIndex, height, left));
        });
    }

    @Override
    public void onDetailsDialogChange(boolean isShowing) {
        // empty impl
    }
}
