/*
 * Shows a centered dialog, 80% of the screen width, when the AI reflow quota runs out. Its title,
 * text, image and action button depend on whether the engine id matches the ENGINE_AI_REFLOW
 * expression while the reset flag is set. The static showDialog puts the reset flag and engine id
 * in the fragment arguments and shows the fragment. onViewCreated reads them back, fills the views
 * and sends one tracking event. The action button saves an engine id through ReadUtils and then
 * closes the dialog. Only when reset is not allowed does it first record upgrade clicks and ask
 * the listener from setUpgradeListener to show the upgrade edition.
 */
package com.dormenix.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.dormenix.R;
import com.dormenix.model.ShowUpgradeEditionListener;
import com.dormenix.pdf2html.ReadUtils;
import com.dormenix.readinglist.ReadingListUiState;
import com.dormenix.utilities.AndroidUtils;
import com.dormenix.utilities.EventTracker;
import com.dormenix.utilities.ReferenceCache;

public class AIReflowQuotaDepletedDialogFragment extends BaseDialogFragment {

    public static final String ENGINE_AI_REFLOW = ReadingListUiState.decodeString("");
    public static final String ENGINE_DEFAULT = ReferenceCache.decodeString("");

    /**
     * Held only in memory, so it is null after the fragment is recreated from saved state, and the
     * upgrade call is then skipped.
     */
    private ShowUpgradeEditionListener listener;

    /**
     * Returns this so it can be chained onto the fragment that showDialog returns; the field is
     * read only at click time, so setting it after show still takes effect.
     */
    public AIReflowQuotaDepletedDialogFragment setUpgradeListener(ShowUpgradeEditionListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Arguments are attached before show so that they are kept when the fragment is recreated; the
     * fragment comes back already committed for display.
     */
    public static AIReflowQuotaDepletedDialogFragment showDialog(FragmentManager fm, boolean isReflowCanReset, String defaultEngineId) {
        AIReflowQuotaDepletedDialogFragment fragment = new AIReflowQuotaDepletedDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(ReferenceCache.decodeString(""), isReflowCanReset);
        bundle.putString(ReadingListUiState.decodeString(""), defaultEngineId);
        fragment.setArguments(bundle);
        fragment.show(fm, ReferenceCache.decodeString(""));
        return fragment;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getDialogWidth() {
        // Takes 80% of the screen width and truncates it, so a 1080 px wide screen gives 864 px.
        return (int) (AndroidUtils.getScreenWidth() * 0.8);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_ai_reflow_quota_depleted_layout;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        boolean isReflowCanReset = getArguments().getBoolean(ReferenceCache.decodeString(""), false);
        String engineId = getArguments().getString(ReadingListUiState.decodeString(""), ReferenceCache.decodeString(""));
        // Both conditions must hold: the AI engine id with reset false gives false, and the dialog
        // then shows the turn-on and upgrade variant, the same as for the default engine.
        boolean isAiReflowEngine = ReadingListUiState.decodeString("").equals(engineId) && isReflowCanReset;
        View close = view.findViewById(R.id.close);
        close.setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });
        TextView title = view.findViewById(R.id.quota_title);
        title.setText(getString(isAiReflowEngine ? R.string.great : R.string.turn_on_ai_reflow));
        TextView tvDesc = view.findViewById(R.id.quota_desc);
        tvDesc.setText(isAiReflowEngine ? R.string.quota_depleted_introduction_vip : R.string.refine_introduction);
        ImageView image = view.findViewById(R.id.quota_image);
        image.setImageResource(isAiReflowEngine ? R.drawable.icon_great : R.drawable.icon_reflow_example);
        TextView tvSwitch = view.findViewById(R.id.quota_switch);
        tvSwitch.setText(isAiReflowEngine ? R.string.use_default_reflow_engine : R.string.upgrade_to_pro);
        // The engine id is saved first whatever follows, and the dialog closes in every case;
        // tracking and the upgrade request happen only when reset is not allowed.
        tvSwitch.setOnClickListener(v -> {
            ReadUtils.get().saveReflowEngineId(requireActivity(), ReadingListUiState.decodeString(""));
            if (!isReflowCanReset) {
                // The two engine checks exclude each other; an id that matches neither records no
                // click but still reaches the listener.
                if (ReferenceCache.decodeString("").equals(engineId)) {
                    EventTracker.getInstance().trackQuotaUpgradeClick();
                    EventTracker.getInstance().trackUpgradeEntry();
                } else if (ReadingListUiState.decodeString("").equals(engineId)) {
                    EventTracker.getInstance().trackAiReflowUpgradeClick();
                }
                if (listener != null) {
                    listener.onShowUpgradeEdition();
                }
            }
            dismissAllowingStateLoss();
        });
        // Runs each time the view is created, so a rebuilt view sends the event again; the engine
        // id picks which event is sent, and both events are given the reset flag.
        if (ReferenceCache.decodeString("").equals(engineId)) {
            EventTracker.getInstance().sendFlagEvent(isReflowCanReset);
        } else if (ReadingListUiState.decodeString("").equals(engineId)) {
            EventTracker.getInstance().sendToggleEvent(isReflowCanReset);
        }
    }

}
