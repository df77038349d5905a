/*
 * Dialog that lists the request/response pairs from AIChatViewModel.getDebugPrompts. showPrompts
 * shows a short toast instead of the dialog when that list is empty. onViewCreated gives the same
 * list to a DebugPromptAdapter in a vertical RecyclerView.
 */
package com.dormenix.aichat;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormenix.R;
import com.dormenix.fragment.BaseDialogFragment;
import com.dormenix.utilities.AndroidUtils;
import com.dormenix.utilities.Toaster;
import com.dormenix.utilities.UriFileUtils;
import common.ErrorTextDecoder;

public class DebugAIChatPromptDialogFragment extends BaseDialogFragment {
    public static void showPrompts(FragmentManager fragmentManager) {
        if (AIChatViewModel.getDebugPrompts().isEmpty())
            Toaster.showShortToast(ErrorTextDecoder.decode(""));
        else new DebugAIChatPromptDialogFragment().show(fragmentManager, UriFileUtils.decodeString(""));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_ai_chat_debug_prompt_layout;
    }

    @Override
    protected int getDialogWidth() {
        // Width is 80% of the shorter screen side, so the dialog fits either orientation. For
        // example, a 1080x2400 screen gives 864 px.
        return (int) (Math.min(AndroidUtils.getScreenWidth(), AndroidUtils.getScreenHeight()) * 0.8D);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.rcv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.requireActivity()));
        // Each row uses the debug prompt item layout, and DebugPromptAdapter.convert fills its
        // request and response views.
        recyclerView.setAdapter(new DebugPromptAdapter(this, R.layout.item_ai_chat_debug_prompt_layout, AIChatViewModel.getDebugPrompts()));
    }
}
