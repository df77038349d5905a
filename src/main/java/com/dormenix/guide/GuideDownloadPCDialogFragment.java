/*
 * Shows a centred dialog that, when its open button is tapped, requests activity data and turns
 * into a reward view. The tap disables the button and asks a fragment-scoped GuideViewModel for
 * the activity. The observed state either passes the data to showReward or dismisses with a
 * network error toast. showReward gets its text from buildRewardText, then cross-fades the title,
 * illustration and buttons. It also rebinds the open button so it copies a decoded text to the
 * clipboard.
 */
package com.dormenix.guide;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.text.HtmlCompat;
import androidx.lifecycle.ViewModelProvider;

import com.dormenix.R;
import com.dormenix.catalogue.SkipData;
import com.dormenix.fragment.BaseDialogFragment;
import com.dormenix.model.api.AISummaryRequestBody;
import com.dormenix.model.api.JoinActivityResponse;
import com.dormenix.utilities.AndroidUtils;
import com.dormenix.utilities.EventTracker;
import com.dormenix.utilities.StringHelper;
import com.dormenix.utilities.ToastUtils;

import java.util.Locale;

public class GuideDownloadPCDialogFragment extends BaseDialogFragment {

    private GuideViewModel viewModel;
    private ImageButton closeButton;
    private ImageView illustrationView;
    private AppCompatButton openButton;
    private TextView notInterestedView;
    private TextView titleView;

    /**
     * The arguments bundle stays empty because the dialog takes no parameters.
     */
    public static GuideDownloadPCDialogFragment newInstance() {
        Bundle args = new Bundle();
        GuideDownloadPCDialogFragment fragment = new GuideDownloadPCDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These three hooks give the base dialog class its layout resource, a false navigation-bar
     * flag and centre gravity.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_guide_download_pc_dialog;
    }

    @Override
    protected boolean showsNavigationBar() {
        return false;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventTracker.getInstance().logDownloadPcGuideShow();
        viewModel = new ViewModelProvider(this).get(GuideViewModel.class);
        // Any state other than success with activity data, including success with null data,
        // closes the dialog and shows a network error toast.
        viewModel.getActivityState()
                .observe(getViewLifecycleOwner(), state -> {
                    if (state.success) {
                        if (state.activityData != null) {
                            showReward(state.activityData);
                            return;
                        }
                    }
                    dismissAllowingStateLoss();
                    ToastUtils.showToastOnUiThread(R.string.network_error);
                });
        closeButton = view.findViewById(R.id.ibt_close);
        closeButton.setOnClickListener(v -> dismissAllowingStateLoss());
        titleView = view.findViewById(R.id.tv_title);
        illustrationView = view.findViewById(R.id.iv_illustration_prize_info);
        openButton = view.findViewById(R.id.btn_open_it);
        openButton.setOnClickListener(v -> {
            EventTracker.getInstance().logDownloadPcOpenClick();
            // Disabled to block repeated requests while waiting; it is only re-enabled inside
            // showReward, after the illustration swap.
            openButton.setEnabled(false);
            viewModel.requestActivity();
        });
        notInterestedView = view.findViewById(R.id.tv_not_interested);
        notInterestedView.setOnClickListener(v -> {
            EventTracker.getInstance().logDownloadPcNotInterestedClick();
            dismissAllowingStateLoss();
        });
    }

    private void showReward(JoinActivityResponse.ActivityData data) {
        String reward = buildRewardText(data);
        // Rewards failing the isNullOrEmptyLength check close the dialog with a no-gift toast;
        // buildRewardText returns null for unmatched types.
        if (StringHelper.isNullOrEmptyLength(reward)) {
            dismissAllowingStateLoss();
            ToastUtils.showToastOnUiThread(R.string.activity_no_gift_hint);
            return;
        }
        closeButton.setVisibility(View.VISIBLE);
        closeButton.setAlpha(0f);
        // Every fade runs for 500 ms; the close button fades in while the other views fade out.
        closeButton.animate()
                .alpha(1f)
                .setDuration(500);
        titleView.animate()
                .alpha(0f)
                .setDuration(500)
                .withEndAction(() -> {
                    titleView.setText(HtmlCompat.fromHtml(reward, HtmlCompat.FROM_HTML_MODE_LEGACY));
                    titleView.animate()
                            .alpha(1f)
                            .setDuration(500);
                });
        illustrationView.animate()
                .alpha(0f)
                .setDuration(500)
                .withEndAction(() -> {
                    illustrationView.setImageResource(AndroidUtils.isSameLocaleTag() ? R.drawable.illustration_download_pc : R.drawable.illustration_download_pc_for_com);
                    illustrationView.animate()
                            .alpha(1f)
                            .setDuration(500);
                    // The open button is rebound here, after the fade-out, to copy a decoded text
                    // instead of requesting the activity again; re-enabling it last keeps it inert
                    // until then.
                    openButton.setOnClickListener(v -> {
                        // Checked because this end action can run after the fragment has detached
                        // from its context.
                        if (getContext() != null) {
                            ClipboardManager cm = (ClipboardManager) requireContext().getSystemService(AISummaryRequestBody.decode(""));
                            if (cm != null) {
                                cm.setPrimaryClip(ClipData.newPlainText(SkipData.decrypt(""), AISummaryRequestBody.decode("")));
                                ToastUtils.showToast(getContext(), R.string.clip_text_succeed);
                            }
                        }
                    });
                    openButton.setText(R.string.copy_pc_download_url);
                    openButton.setEnabled(true);
                });
        notInterestedView.animate()
                .alpha(0f)
                .setDuration(500)
                .withEndAction(() -> {
                    // Disabled and made invisible; INVISIBLE keeps the view's layout space, so the
                    // other views do not shift.
                    notInterestedView.setEnabled(false);
                    notInterestedView.setVisibility(View.INVISIBLE);
                });
    }

    /**
     * Maps reward_type to a formatted message by comparing it with decoded constants, and returns
     * null when no branch matches.
     */
    private String buildRewardText(JoinActivityResponse.ActivityData data) {
        if (AISummaryRequestBody.decode("").equals(data.reward_type)) {
            long seconds = 0;
            try {
                // reward_duration is read as seconds and a non-numeric value leaves 0; days
                // truncate to whole days, e.g. 259200 s gives 3.
                seconds = Long.parseLong(data.reward_duration);
            } catch (NumberFormatException ignored) {
            }
            int day = (int) (seconds / 86400);
            // One day or less uses the plain quota message: 86400 s gives 1 and no day count,
            // while 172800 s gives 2 and the with-days message.
            if (day <= 1) {
                return getString(R.string.activity_reward_translate_quota, data.reward_value);
            }
            return getString(R.string.activity_reward_translate_quota_with_days, data.reward_value, day);
        }

        if (SkipData.decrypt("").equals(data.reward_type)) {
            // The builder already holds reward_value. Chinese locales get the value followed by a
            // decoded suffix; other locales get a decoded prefix, then the value, then the suffix.
            StringBuilder sb = new StringBuilder().insert(0, data.reward_value);
            String value;
            if (isChineseLocale()) {
                value = sb.append(AISummaryRequestBody.decode("")).toString();
            } else {
                value = new StringBuilder().insert(0, SkipData.decrypt("")).append(data.reward_value)
                        .append(AISummaryRequestBody.decode("")).toString();
            }
            return getString(R.string.activity_reward, value);
        }

        if (SkipData.decrypt("").equals(data.reward_type)) {
            long seconds = 0;
            try {
                seconds = Long.parseLong(data.reward_duration);
            } catch (NumberFormatException ignored) {
            }
            int day = (int) (seconds / 86400);
            // Zero days, whether from an unparseable duration or one under a day such as 3600 s,
            // shows a fixed locale-dependent decoded label instead of a day count.
            if (day <= 0) {
                String value;
                if (isChineseLocale()) {
                    value = AISummaryRequestBody.decode("");
                } else {
                    value = SkipData.decrypt("");
                }
                return getString(R.string.activity_reward, value);
            }
            return getString(R.string.activity_reward_account_state_duration, day);
        }
        return null;
    }

    private boolean isChineseLocale() {
        String languageCode = Locale.getDefault().getLanguage();
        // All three Locale constants share the language code zh, so any Chinese region or script
        // passes.
        return languageCode.equals(Locale.CHINESE.getLanguage())
                || languageCode.equals(Locale.SIMPLIFIED_CHINESE.getLanguage())
                || languageCode.equals(Locale.TRADITIONAL_CHINESE.getLanguage());
    }
}
