/*
 * Adapter for suggested questions. Each row's text view renders its question through
 * AIChatDialogFragment.setMarkdownText, reports clicks to an optional AIChatActionListener and is
 * sized by the adapter's mode. Rows built by toQuestionModels can flag one index as an ad, and
 * clicks on that row report a different mode from the adapter's own.
 */
package com.dormenix.aichat;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dormenix.R;
import com.dormenix.database.converters.StringArrayConverter;
import com.dormenix.utilities.AndroidUtils;
import com.dormenix.utilities.CategoryNameComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SuggestQuestionAdapter extends BaseQuickAdapter<QuestionModel, BaseViewHolder> {
    public String mode;
    private int maxWidth;
    private AIChatActionListener listener;

    public SuggestQuestionAdapter(List<QuestionModel> list, String mode) {
        super(R.layout.item_aichat_suggest_question_layout, list);
        StringArrayConverter.decode("");
        maxWidth = -1;
        this.mode = mode;
    }

    /**
     * A null list returns an immutable empty list. Otherwise only the string at selectedIndex is
     * flagged as an ad, so -1 or an out-of-range index flags none. For example, three strings with
     * index 1 flag only the middle one.
     */
    public static List<QuestionModel> toQuestionModels(List<String> sl, int selectedIndex) {
        if (sl == null) return Collections.emptyList();
        List<QuestionModel> list = new ArrayList<>();
        for (int i = 0; i < sl.size(); i++) {
            QuestionModel m = new QuestionModel(sl.get(i), i == selectedIndex);
            list.add(m);
        }
        return list;
    }

    public SuggestQuestionAdapter setListener(AIChatActionListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionModel item) {
        // Screen width is read on the first bind and cached; the -1 set in the constructor forces
        // that first read.
        if (maxWidth <= 0) maxWidth = AndroidUtils.getScreenWidth();
        String question = item.text;
        AppCompatTextView tv = helper.getView(R.id.text);
        AIChatDialogFragment.setMarkdownText(tv, question);
        // Each bind sets a new listener that captures that row's question and ad flag, so recycled
        // views do not keep old values. Clicks are dropped while no listener is set.
        tv.setOnClickListener(v -> {
            if (listener != null) {
                listener.onQuestionClicked(question, item.isAd ? CategoryNameComparator.decode("") : mode);
            }
        });
        // One mode sets the width to 80% of the screen with a 12 dp bottom margin, and another
        // sets it to 55% without changing margins. Any other mode leaves the params alone. For
        // example, a 1080 px screen gives 864 or 594 px. The cast requires
        // LinearLayout.LayoutParams.
        if (StringArrayConverter.decode("").equals(mode)) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
            layoutParams.width = (int) (maxWidth * 0.8);
            layoutParams.setMargins(0, 0, 0, AndroidUtils.dpToPx(12.0));
            tv.setLayoutParams(layoutParams);
        } else if (CategoryNameComparator.decode("").equals(mode)) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv.getLayoutParams();
            layoutParams.width = (int) (maxWidth * 0.55);
            tv.setLayoutParams(layoutParams);
        }
    }
}
