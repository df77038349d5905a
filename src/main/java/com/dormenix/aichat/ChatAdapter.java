package com.dormenix.aichat;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dormenix.R;
import com.dormenix.model.api.AIChatFinishReason;
import com.dormenix.model.api.AIChatModel;

import java.util.List;

/**
 * The chat's messages: the user's questions and the model's streamed answers, each answer with its
 * reasoning, its menu (copy, quote, delete, feedback, report) and its suggested follow-up questions.
 */
public class ChatAdapter extends BaseMultiItemQuickAdapter<AIChatModel, BaseViewHolder> {
    private static final String MODE_SUGGESTION = AIChatUtils.decode("");
    private static final int[] MENU_IDS = {R.id.menu_copy, R.id.menu_ref, R.id.menu_delete, R.id.menu_great, R.id.menu_bad, R.id.menu_report};
    private AIChatDialogFragment fragment;

    public ChatAdapter(List<AIChatModel> data) {
        super(data);
        addItemType(AIChatModel.Type.SEND, R.layout.item_aichat_send_layout);
        addItemType(AIChatModel.Type.RECEIVE, R.layout.item_aichat_receive_layout);
    }

    public void setFragment(AIChatDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder holder, AIChatModel item) {
        for (int id : MENU_IDS) {
            View menu = holder.getViewOrNull(id);
            if (menu != null) {
                menu.setTag(item);
            }
        }
        if (item.getItemType() == AIChatModel.Type.SEND) {
            holder.setText(R.id.content, item.content);
            boolean hasRef = item.ref_chat_model != null && !TextUtils.isEmpty(item.ref_chat_model.content);
            holder.setGone(R.id.ref_group, !hasRef);
            if (hasRef) {
                AIChatDialogFragment.setMarkdownText(holder.getView(R.id.ref_text), item.ref_chat_model.content);
            }
            return;
        }
        boolean finished = !TextUtils.isEmpty(item.finish_reason);
        bindThinking(holder, item);
        bindContent(holder.getView(R.id.content), item, finished);
        holder.setGone(R.id.loading, finished || !TextUtils.isEmpty(item.content));
        holder.setGone(R.id.chat_menu_container, !finished || TextUtils.isEmpty(item.msg_id));
        bindFeedback(holder, item);
        bindSuggestions(holder, item, finished);
        if (!finished && fragment != null) {
            fragment.onContentUpdated();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, AIChatModel item, List<?> payloads) {
        // a payload only tells of a feedback change
        bindFeedback(holder, item);
    }

    private void bindThinking(BaseViewHolder holder, AIChatModel item) {
        boolean thinking = AIChatModel.ThinikStatus.doing.equals(item.thinkStatus);
        boolean hasReason = !TextUtils.isEmpty(item.reasoning_content);
        holder.setGone(R.id.think_container, !thinking && !hasReason);
        TextView control = holder.getView(R.id.think_control);
        if (thinking) {
            control.setText(R.string.ai_chat_thinking);
        } else if (item.thinkEndAt > item.thinkBeginAt && item.thinkBeginAt > 0) {
            control.setText(control.getContext().getString(R.string.ai_chat_deeply_thinking_second, (item.thinkEndAt - item.thinkBeginAt) / 1000));
        } else {
            control.setText(R.string.ai_chat_deeply_thinking);
        }
        control.setOnClickListener(v -> {
            item.collapseReason = !item.collapseReason;
            notifyItemChanged(holder.getBindingAdapterPosition());
        });
        holder.setGone(R.id.think_content, item.collapseReason || !hasReason);
        holder.setText(R.id.think_content, item.reasoning_content);
    }

    // A growing answer keeps the spans already laid out and appends only the new ones
    private void bindContent(TextView textView, AIChatModel item, boolean finished) {
        if (AIChatFinishReason.CONTENT_FILTER.equals(item.finish_reason) && TextUtils.isEmpty(item.content)) {
            textView.setText(R.string.ai_chat_error_content_filtered);
            return;
        }
        if (AIChatFinishReason.ERROR.equals(item.finish_reason) && TextUtils.isEmpty(item.content)) {
            textView.setText(R.string.ai_chat_error_generate_failed);
            return;
        }
        if (TextUtils.isEmpty(item.content)) {
            textView.setText(null);
            return;
        }
        Spanned rendered = AIChatDialogFragment.getMarkwon().toMarkdown(item.content);
        if (finished || item.ssb == null || !rendered.toString().startsWith(item.ssb.toString())) {
            item.ssb = new SpannableStringBuilder(rendered);
        } else {
            SpanTextUtils.appendNewSpans(item.ssb, rendered);
        }
        AIChatDialogFragment.getMarkwon().setParsedMarkdown(textView, item.ssb);
    }

    private void bindFeedback(BaseViewHolder holder, AIChatModel item) {
        ImageView great = holder.getViewOrNull(R.id.menu_great);
        ImageView bad = holder.getViewOrNull(R.id.menu_bad);
        if (great == null || bad == null) {
            return;
        }
        great.setImageResource(item.feedback_type == 1 ? R.drawable.icon_aichat_great_selected : R.drawable.icon_aichat_great);
        bad.setImageResource(item.feedback_type == -1 ? R.drawable.icon_aichat_bad_selected : R.drawable.icon_aichat_bad);
    }

    private void bindSuggestions(BaseViewHolder holder, AIChatModel item, boolean finished) {
        boolean show = finished && item.suggestions != null && !item.suggestions.isEmpty()
                && getItemPosition(item) == getData().size() - 1;
        holder.setGone(R.id.suggest_questions_container, !show);
        if (!show) {
            return;
        }
        holder.setImageResource(R.id.suggest_questions_arrow, item.collapseSuggestions ? R.drawable.icon_arrow_down : R.drawable.icon_arrow_up);
        holder.getView(R.id.suggest_questions_header).setOnClickListener(v -> {
            item.collapseSuggestions = !item.collapseSuggestions;
            notifyItemChanged(holder.getBindingAdapterPosition());
        });
        RecyclerView list = holder.getView(R.id.suggest_questions);
        list.setVisibility(item.collapseSuggestions ? View.GONE : View.VISIBLE);
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(new SuggestQuestionAdapter(SuggestQuestionAdapter.toQuestionModels(item.suggestions, item.hasAds ? 0 : -1), MODE_SUGGESTION)
                .setListener(fragment));
    }
}
