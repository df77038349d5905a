/*
 * Truncates a text view to maxLines lines by laying out the full text itself and, when it runs
 * over, showing a cut prefix with a suffix appended. setText and setMaxLines record the input,
 * raise needsMeasure and request layout; onMeasure does the work once per such change and then
 * clears the flag. fullText keeps the caller's text so every pass starts from the original, even
 * after the displayed text was swapped through super.setText.
 */
package com.dormenix.widget;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.dormenix.model.api.UserActivitiesResponse;

import strings.ErrorTextDecoder;

public class EllipsizeTextView extends AppCompatTextView {
    /**
     * Only the measured width of this suffix is used, as the space kept free at the end of the
     * last shown line.
     */
    private static final String SUFFIX_TEXT = ErrorTextDecoder.decode("");
    /**
     * Line limit held here instead of in the base view, because the overriding setter never passes
     * it on.
     */
    private int maxLines;
    private boolean needsMeasure;
    private CharSequence fullText;
    private SpannableStringBuilder ellipsizedText;

    public EllipsizeTextView(Context context) {
        super(context);
        initBuilder();
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBuilder();
    }

    public EllipsizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBuilder();
    }

    private void initBuilder() {
        ellipsizedText = new SpannableStringBuilder();
        // The default of 3 applies only when nothing reached setMaxLines during base construction;
        // the field has no initializer, so a value set then is kept.
        if (maxLines == 0) {
            maxLines = 3;
        }
    }

    @Override
    public void setMaxLines(int maxlines) {
        // An unchanged limit would only trigger a needless layout pass.
        if (this.maxLines == maxlines) return;
        this.maxLines = maxlines;
        needsMeasure = true;
        requestLayout();
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // onMeasure swaps the shown text through super.setText, so those swaps neither overwrite
        // fullText nor raise needsMeasure again.
        this.fullText = text;
        needsMeasure = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (needsMeasure && maxLines >= 1 && fullText != null) {
            int availableWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            // With no width yet the flag stays set, so the next measure pass tries again.
            if (availableWidth <= 0) return;

            TextPaint paint = getPaint();
            StaticLayout layout = new StaticLayout(fullText, paint, availableWidth,
                    Layout.Alignment.ALIGN_NORMAL, getLineSpacingMultiplier(), getLineSpacingExtra(), false);
            int maxLines = this.maxLines;
            if (layout.getLineCount() > maxLines) {
                float ellipsisWidth = paint.measureText(SUFFIX_TEXT);
                // The last kept line is index maxLines - 1; with a limit of 3 this is the third
                // line.
                int lineStart = layout.getLineStart(maxLines - 1);
                int lineEnd = layout.getLineEnd(maxLines - 1);
                // 最后一行截断并追加后缀
                int truncateLength = lineStart + paint.breakText(fullText, lineStart, lineEnd, true, availableWidth - ellipsisWidth, null);
                ellipsizedText.clear();
                ellipsizedText.append(fullText.subSequence(0, truncateLength))
                        .append(UserActivitiesResponse.decode(""));
                // Calls the base setter directly so fullText still holds the untruncated text.
                super.setText(ellipsizedText, BufferType.SPANNABLE);

                // The top of line maxLines is the bottom of the last kept line, so the height
                // covers exactly the shown lines plus vertical padding.
                int ellipsizedHeight = layout.getLineTop(maxLines) + getPaddingTop() + getPaddingBottom();
                setMeasuredDimension(getMeasuredWidth(), ellipsizedHeight);
            } else {
                // Restores the full text when an earlier pass had shown a truncated copy and the
                // text now fits.
                if (getText() != fullText) {
                    super.setText(fullText, BufferType.SPANNABLE);
                }
                int fullHeight = layout.getHeight() + getPaddingTop() + getPaddingBottom();
                setMeasuredDimension(getMeasuredWidth(), fullHeight);
            }
            needsMeasure = false;
        }
    }
}
