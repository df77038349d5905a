/*
 * Clickable span for a SpannableUpgradeTextView. A click is forwarded to that view's clickListener
 * when one is set, and the text is drawn in primary_color_second with no underline.
 */
package com.dormenix.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.dormenix.R;

class LinkClickableSpan extends ClickableSpan {

    final SpannableUpgradeTextView textView;

    LinkClickableSpan(SpannableUpgradeTextView textView) {

        this.textView = textView;
    }

    @Override
    public void onClick(View view) {
        if(textView.clickListener != null){
            textView.clickListener.onClick(view);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The default link style is applied first, so the color and underline settings below
        // override it.
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(textView.getContext(), R.color.primary_color_second));//设置文件颜色
        ds.setUnderlineText(false);//去掉下划线
    }
}
