/*
 * A bottom-sheet dialog that offers a button to copy a decoded text and closes once that text is
 * copied. If the activity response carries a qualifying reward, it also shows a reward line with
 * its ending coloured and bolded. setupContent wires the views, starts the GuideViewModel request
 * immediately and observes its state. showReward decides whether the reward area appears.
 */
package com.dormenix.guide;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.dormenix.App;
import com.dormenix.R;
import com.dormenix.fragment.BaseBottomDialogFragment;
import com.dormenix.model.api.JoinActivityResponse;
import com.dormenix.model.api.UserTokenRequestBody;
import com.dormenix.utilities.AndroidUtils;
import com.dormenix.utilities.EventTracker;

import lookup.BindTypeKeys;

public class NewGuideDownloadPCDialogFragment extends BaseBottomDialogFragment {

    private static final String TAG_KEY = BindTypeKeys.decode("");

    private TextView rewardText;
    private View rewardContainer;

    private GuideViewModel viewModel;

    public static NewGuideDownloadPCDialogFragment create() {
        return new NewGuideDownloadPCDialogFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_new_guide_download_pc_dialog;
    }

    @Override
    protected void setupContent(View contentView) {
        rewardText = contentView.findViewById(R.id.tv_reward_text);
        rewardContainer = contentView.findViewById(R.id.cl_reward_container);
        TextView copyLinkButton = contentView.findViewById(R.id.btn_copy_link);
        contentView.findViewById(R.id.common_close).setOnClickListener(v -> dismissAllowingStateLoss());
        

        TextView footerText = contentView.findViewById(R.id.tv_footer);
        // The footer argument is a decoded string with every occurrence of another decoded string
        // removed.
        String formatArg = UserTokenRequestBody.decode("").replace(BindTypeKeys.decode(""), "");
        footerText.setText(App.getAppContext().getString(R.string.enter_in_pc_browser, formatArg));
        
        // 先隐藏该区域，等接口返回后再决定是否显示
        rewardContainer.setVisibility(View.GONE);

        viewModel = new ViewModelProvider(this).get(GuideViewModel.class);
        // Only the presence of activityData is checked, not success; with no data the area stays
        // hidden and no message is shown.
        viewModel.getActivityState().observe(getViewLifecycleOwner(), state -> {
            if (state.activityData != null) {
                showReward(state.activityData);
            } else {
                // 接口没返回奖励，隐藏占位区域
                rewardContainer.setVisibility(View.GONE);
            }
        });
        
        // 触发接口请求
        viewModel.requestActivity();

        // Copying also logs the click and closes the sheet.
        copyLinkButton.setOnClickListener(v -> {
            AndroidUtils.copyToClipboard(UserTokenRequestBody.decode(""));
            EventTracker.getInstance().logCopyPcLinkClick();
            dismissAllowingStateLoss();
        });

        EventTracker.getInstance().logPcGuideShow(UserTokenRequestBody.decode(""));

    }

    private void showReward(JoinActivityResponse.ActivityData data) {
        // Only one decoded reward type is shown here; any other type hides the area.
        if (!BindTypeKeys.decode("").equals(data.reward_type)) {
            rewardContainer.setVisibility(View.GONE);
            return;
        }
        int day = 0;
        try {
            // The duration is in seconds and truncates to whole days. A parse failure leaves 0,
            // and so does 43200 s; either way the area is hidden.
            day = (int) (Long.parseLong(data.reward_duration) / 86400);
        } catch (Exception ex) {
            // Ignore
        }
        if (day <= 0) {
            rewardContainer.setVisibility(View.GONE);
            return;
        }
        String template = requireActivity().getString(R.string.activity_reward_account_state_duration_template, day);
        String highlight = requireActivity().getString(R.string.activity_reward_account_state_duration_highlight, day);
        SpannableString spannable = new SpannableString(template);
        int color = ContextCompat.getColor(requireContext(), R.color.primary_color_second);
        // The highlight must be the trailing part of template, since the span start comes from
        // lengths alone: a 20-char template and a 6-char highlight give a span from 14 to 20.
        int start = template.length() - highlight.length();
        // 33 is the value of Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of
        // the span is not coloured or bolded.
        spannable.setSpan(new ForegroundColorSpan(color), start, start + highlight.length(), 33);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), start, start + highlight.length(), 33);
        rewardText.setText(spannable);
        rewardContainer.setVisibility(View.VISIBLE);
    }
}
