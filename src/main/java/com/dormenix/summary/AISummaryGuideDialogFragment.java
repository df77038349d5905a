/*
 * Guide dialog for the AI summary feature. It is shown centered, tells the base dialog it is not
 * cancelable, and closes through its close button. showGuide builds a fresh instance and shows it
 * under a fixed tag.
 */
package com.dormenix.summary;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.dormenix.R;
import com.dormenix.fragment.BaseDialogFragment;
import com.dormenix.utilities.DateFormatter;

public class AISummaryGuideDialogFragment extends BaseDialogFragment {

    public static AISummaryGuideDialogFragment newInstance() {
        return new AISummaryGuideDialogFragment();
    }

    public static void showGuide(FragmentManager fm) {
        new AISummaryGuideDialogFragment().show(fm, DateFormatter.decodeString(""));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_ai_summary_guide_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.close).setOnClickListener(v -> {
            // Allowing state loss avoids an exception if the click lands after the fragment's
            // state has been saved.
            dismissAllowingStateLoss();
        });
    }

    @Override
    protected boolean isDialogCancelable() {
        return false;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }
}
