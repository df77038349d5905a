/*
 * Shows a full-screen, top-aligned and undimmed menu of three reading-mode rows and reports the
 * chosen row to a ContentListener. create stores the page mode and three flags as arguments.
 * onViewCreated turns them into ViewConfig rows, marks the current one and hands the rows to an
 * AIReflowSwitchAdapter. A row tap calls either onRefresh or onSelectionChanged, tracks reflow
 * choices and then dismisses. onDismiss calls onReady after every dismissal, so the listener gets
 * onReady even when the user only taps the background.
 */
package com.dormenix.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dormenix.R;
import com.dormenix.catalogue.SkipData;
import com.dormenix.model.api.ContentFilterRequestBody;
import com.dormenix.utilities.EventTracker;

import java.util.ArrayList;
import java.util.List;

public class AIReflowSwitchDialogFragment extends DialogFragment {

    private static final String KEY_CURRENT_PAGE_MODE = ContentFilterRequestBody.decodeText("");
    private static final String KEY_AI_REFLOW_ENABLED = SkipData.decrypt("");
    private static final String KEY_REFLOW_ENABLED = ContentFilterRequestBody.decodeText("");
    private static final String KEY_REFLOW_CAN_RESET = SkipData.decrypt("");

    /**
     * Filled in onViewCreated; the click handler looks rows up here by adapter position, so this
     * list's order must match the rows shown.
     */
    private final List<ViewConfig> menuItems = new ArrayList<>();
    private ContentListener listener;

    public static AIReflowSwitchDialogFragment create(
            int currentPageMode, boolean aiReflowEnabled, boolean reflowEnabled, boolean isReflowCanReset) {
        AIReflowSwitchDialogFragment fragment = new AIReflowSwitchDialogFragment();
        Bundle data = new Bundle();
        data.putInt(ContentFilterRequestBody.decodeText(""), currentPageMode);
        data.putBoolean(SkipData.decrypt(""), aiReflowEnabled);
        data.putBoolean(ContentFilterRequestBody.decodeText(""), reflowEnabled);
        data.putBoolean(SkipData.decrypt(""), isReflowCanReset);
        fragment.setArguments(data);
        return fragment;
    }

    public AIReflowSwitchDialogFragment setListener(ContentListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.getDecorView().setPadding(0, 0, 0, 0);
                // A window that fills the screen, with no background and zero dim, covers the
                // whole screen without darkening it, so the layout root acts as the outside area.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                window.setBackgroundDrawable(null);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.gravity = Gravity.TOP;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.dimAmount = 0.0f;
                window.setAttributes(lp);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_preview_mode_layout, container, false);
    }

    /**
     * Returns false when the flag was never stored.
     */
    private boolean getIsReflowCanReset() {
        return getArguments().getBoolean(SkipData.decrypt(""), false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle data = getArguments();
        assert data != null;
        int currentReadingMode = data.getInt(SkipData.decrypt(""));
        final boolean isCurrentAiReflowEnabled = data.getBoolean(ContentFilterRequestBody.decodeText(""));
        // At most one row is marked current: mode 1 chooses between the two reflow rows by the AI
        // flag, mode 0 marks the original row, and any other mode marks none.
        menuItems.add(new ViewConfig(getString(R.string.preview_menu_ai_reflow), 1, true, true, currentReadingMode == 1 && isCurrentAiReflowEnabled));
        menuItems.add(new ViewConfig(getString(R.string.preview_menu_reflow), 1, false, false, currentReadingMode == 1 && !isCurrentAiReflowEnabled));
        menuItems.add(new ViewConfig(getString(R.string.preview_menu_original), 0, isCurrentAiReflowEnabled, false, currentReadingMode == 0));

        BaseQuickAdapter<ViewConfig, BaseViewHolder> adapter = createAdapter();
        RecyclerView rcv = view.findViewById(R.id.rcv);
        rcv.setLayoutManager(new LinearLayoutManager(requireActivity()));
        rcv.setAdapter(adapter);
        // Because the window fills the screen, a tap on the root outside the list is what closes
        // the menu.
        view.setOnClickListener(v -> {
            dismissAllowingStateLoss();
        });
    }

    private BaseQuickAdapter<ViewConfig, BaseViewHolder> createAdapter() {
        AIReflowSwitchAdapter adapter = new AIReflowSwitchAdapter(this, R.layout.item_preview_mode_layout, menuItems);
        adapter.setOnItemClickListener((adapter1, view1, position) -> {
            ViewConfig config = menuItems.get(position);
            if (listener != null) {
                boolean enabled = getArguments().getBoolean(ContentFilterRequestBody.decodeText(""), false);
                // A showHeader row calls onRefresh instead of switching when reset is not allowed
                // and the stored flag is false; for example, with both false, choosing that row
                // refreshes.
                if (config.showHeader && !getIsReflowCanReset() && !enabled) {
                    listener.onRefresh();
                } else {
                    listener.onSelectionChanged(config.pageCount, config.showHeader);
                }
            }
            // Only rows with pageCount 1 are tracked, split by showHeader; a row with pageCount 0
            // records nothing.
            if (config.pageCount == 1) {
                if (config.showHeader) {
                    EventTracker.getInstance().trackAiReflowSelected();
                } else {
                    EventTracker.getInstance().trackReflowSelected();
                }
            }
            // Dismisses even when no listener is set; dismissal then leads to onDismiss below.
            dismissAllowingStateLoss();
        });
        return adapter;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onReady();
        }
    }

}
