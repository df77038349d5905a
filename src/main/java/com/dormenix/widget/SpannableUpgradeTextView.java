/*
 * Shows a fixed upgrade message from string resources in which one substring becomes a
 * LinkClickableSpan built with this view, with tap handling from LinkMovementMethod.
 * setOnClickListener is overridden to store the listener in a field instead of passing it to the
 * base view.
 */
package com.dormenix.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.dormenix.R;

public class SpannableUpgradeTextView extends AppCompatTextView {

    /**
     * Holds whatever setOnClickListener received; it is package-private, so classes in this
     * package can read it.
     */
    View.OnClickListener clickListener;

    public SpannableUpgradeTextView(Context context) {
        super(context);
        initText();
    }

    public SpannableUpgradeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initText();
    }

    public SpannableUpgradeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initText();
    }

    private void initText() {
        String fullText = getContext().getString(R.string.translation_setting_upgrade_edition);
        String clickableText = getContext().getString(R.string.translation_setting_upgrade_edition_clickable);

        SpannableStringBuilder spannableString = new SpannableStringBuilder(fullText);

        // The clickable string must occur inside the full string: a -1 from indexOf would make
        // setSpan throw.
        int startIndex = fullText.indexOf(clickableText);
        int endIndex = startIndex + clickableText.length();

        LinkClickableSpan clickableSpan = new LinkClickableSpan(this);
        spannableString.setSpan(clickableSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableString);

        // LinkMovementMethod lets the span receive taps, and the transparent highlight hides the
        // tint shown on press.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        setTextColor(ContextCompat.getColor(getContext(), R.color.neutral_color_four));
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The base setter is not called, so the view itself keeps no click listener.
        this.clickListener = l;
    }

}
