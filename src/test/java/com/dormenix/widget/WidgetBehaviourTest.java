package com.dormenix.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dormenix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetBehaviourTest {

    @Test
    public void indicatorMeasuresItsDotsFromItsAttributes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.dotCount, "4")
                .addAttribute(R.attr.dotRadius, "5px")
                .addAttribute(R.attr.dotSpacing, "6px")
                .build();
        CircleIndicatorView indicator = new CircleIndicatorView(activity, attrs);

        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        indicator.measure(unspecified, unspecified);
        assertEquals(4 * 10 + 3 * 6, indicator.getMeasuredWidth());
        assertEquals(10, indicator.getMeasuredHeight());

        int atMost = View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.AT_MOST);
        indicator.measure(atMost, atMost);
        assertEquals(30, indicator.getMeasuredWidth());
        assertEquals(10, indicator.getMeasuredHeight());

        // shown at its own size, it grows with more dots
        activity.setContentView(indicator, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        indicator.setDotCount(6);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(6 * 10 + 5 * 6, indicator.getWidth());
    }

    @Test
    public void noteEditorHearsEveryCursorMove() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomEditText editText = new CustomEditText(activity);
        editText.setText("some note text");
        int[] calls = {0};
        editText.setSelectionListener(() -> calls[0]++);

        editText.setSelection(4);
        editText.setSelection(2, 9);
        assertEquals(2, calls[0]);
    }

    @Test
    public void upgradeTextLinksItsClickablePartToTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SpannableUpgradeTextView upgrade = new SpannableUpgradeTextView(activity);
        int[] clicks = {0};
        upgrade.setOnClickListener(v -> clicks[0]++);

        Spanned text = (Spanned) upgrade.getText();
        assertEquals(activity.getString(R.string.translation_setting_upgrade_edition), text.toString());
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals(activity.getString(R.string.translation_setting_upgrade_edition_clickable),
                text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(upgrade);
        assertEquals(1, clicks[0]);
    }

    @Test
    public void ellipsizedTextKeepsTheLineCountItIsInflatedWith() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.maxLines, "2").build();
        assertEquals(2, new EllipsizeTextView(activity, attrs).getMaxLines());
        assertEquals(3, new EllipsizeTextView(activity).getMaxLines());
    }

    @Test
    public void anArrowSetInCodeShowsAtItsOwnSize() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextDrawable selector = new TextDrawable(activity);
        selector.setDrawableRight(R.drawable.icon_arrow_down);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        selector.measure(unspecified, unspecified);
        selector.draw(new Canvas());

        Drawable arrow = selector.getCompoundDrawables()[2];
        assertEquals(arrow.getIntrinsicWidth(), arrow.getBounds().width());
        assertEquals(arrow.getIntrinsicHeight(), arrow.getBounds().height());
    }
}
