/*
 * Wraps a PDFWidget in a frame, keeps the top and bottom offsets it forwards at load time, and can
 * lay a black mask over it whose alpha is animated to dim the content. loadUrl, initPDFWidget and
 * showMask-free calls on the widget do nothing once release has cleared the inner widget.
 */
package com.dormenix.pdf2html;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

@Deprecated
public class PdfWidgetCompact extends FrameLayout {

    private PDFWidget pdfWidget;

    /**
     * Full-size black overlay added after the widget so it draws on top; it starts at alpha 0 and
     * exists only after addMaskView.
     */
    private View maskView;

    private int topOffset = 0;
    private int bottomOffset = 0;

    public PdfWidgetCompact(@NonNull Context context) {
        super(context);
        this.init(context);
    }

    public PdfWidgetCompact(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public PdfWidgetCompact(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    private void init(Context context) {
        this.pdfWidget = new PDFWidget(context);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        this.addView(this.pdfWidget, layoutParams);
    }

    /**
     * Adds the mask once; repeat calls return early.
     */
    public void addMaskView(Context context) {
        if(this.maskView != null) return;

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        this.maskView = new View(context);
        this.maskView.setBackgroundColor(Color.BLACK);
        this.maskView.setAlpha(0);

        this.addView(this.maskView, layoutParams);
    }

    public void loadUrl(String url) {
        if(this.pdfWidget == null) return;

        this.pdfWidget.loadUrl(url);
    }

    /**
     * Fades the mask from 0 to half opacity in 150 ms, always starting from 0 regardless of the
     * current alpha.
     */
    public void showMask() {
        if(this.maskView == null) return;

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this.maskView, "alpha", 0.f, 0.5f);

        alphaAnimator.setDuration(150);
        alphaAnimator.start();
    }

    public void hideMask() {
        if(this.maskView == null) return;

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this.maskView, "alpha", 0.5f, 0.f);

        alphaAnimator.setDuration(300);
        alphaAnimator.start();
    }

    /**
     * Passes the stored offsets, so setTopAndBottomOffset must come before this to affect layout;
     * the other arguments are fixed. Returns false once the widget was released.
     */
    public boolean initPDFWidget(String filePath, String mode) {
        if(this.pdfWidget == null) return false;

        return this.pdfWidget.initPDFWidget(filePath, "", mode,
                true, this.topOffset, this.bottomOffset, 0, 0,
                0, "default", new HashMap<>(), 0);
    }

    /**
     * Only stores the values; nothing is applied until the next initPDFWidget.
     */
    public void setTopAndBottomOffset(int topOffset, int bottomOffset) {
        this.topOffset = topOffset;
        this.bottomOffset = bottomOffset;
    }

    public PDFWidget getPdfWidget() {
        return pdfWidget;
    }

    /**
     * Clears the widget's cache, destroys and releases it, then drops the reference so
     * getPdfWidget returns null afterwards. Any exception is printed and swallowed, so callers are
     * not told of a failure.
     */
    public void release() {
        try {
            this.removeAllViews();

            if (this.pdfWidget != null) {
                this.pdfWidget.clearCache(true);

                this.pdfWidget.destroy();
                this.pdfWidget.release();

                this.pdfWidget = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
