package com.dormenix.guide;

import android.view.View;
import android.widget.ProgressBar;

import com.dormenix.R;
import com.dormenix.fragment.BaseBottomDialogFragment;
import com.dormenix.utilities.AppPreferences;
import com.dormenix.widget.StringCallback;

import java.util.Set;

/**
 * The new user's quick-start missions, the done ones marked. The first two (find a paper, open it)
 * are taught by the guide, which a tap on either starts.
 */
public class QuickStartDialogFragment extends BaseBottomDialogFragment {

    private static final int[] MISSIONS = {R.id.tv_quick_start_mission_1, R.id.tv_quick_start_mission_2,
            R.id.tv_quick_start_mission_3, R.id.tv_quick_start_mission_4};

    private StringCallback guideListener;

    public static QuickStartDialogFragment newInstance() {
        return new QuickStartDialogFragment();
    }

    public QuickStartDialogFragment setOnGuideListener(StringCallback listener) {
        this.guideListener = listener;
        return this;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_quick_start_dialog;
    }

    @Override
    protected void setupContent(View view) {
        Set<Integer> done = AppPreferences.getQuickStartTasks();
        ProgressBar progress = view.findViewById(R.id.pb_quick_start_mission);
        progress.setProgress(done.size() * 100 / MISSIONS.length);
        for (int i = 0; i < MISSIONS.length; i++) {
            view.findViewById(MISSIONS[i]).setSelected(done.contains(i));
        }
        View.OnClickListener startGuide = v -> {
            dismissAllowingStateLoss();
            if (guideListener != null) {
                guideListener.onResult(ConstantDecoder.decodeString(""));
            }
        };
        view.findViewById(MISSIONS[0]).setOnClickListener(startGuide);
        view.findViewById(MISSIONS[1]).setOnClickListener(startGuide);
    }
}
