/*
 * Shows a dialog for choosing how pages are displayed, with three tabs in a ViewPager2 for
 * original, reflow and AI reflow modes. newInstance packs zoom, reflow, AI reflow, mode and two
 * flags into arguments. setupContent reads them back and picks the starting tab. showFontPopup
 * lists fonts from two parallel string arrays, saves the chosen value through ReadUtils and
 * forwards it to the PdfSettingsCallback set with setListener. A DismissCallback, if set, is told
 * when the dialog closes.
 */
package com.dormenix.preview;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dormenix.R;
import com.dormenix.common.DismissCallback;
import com.dormenix.database.event.NoteDataEventDao;
import com.dormenix.model.api.UserTokenRequestBody;
import com.dormenix.pdf2html.ReadUtils;
import com.dormenix.session.SessionManager;
import com.dormenix.utilities.AndroidUtils;
import com.dormenix.widget.DividerItemDecoration2;
import com.dormenix.widget.TextDrawable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PageSettingFragment extends Hilt_PageSettingFragment {

    /**
     * These are argument keys for the six values. newInstance and setupContent make the same
     * decodeText calls inline, in the same order, instead of reading these constants.
     */
    private static final String KEY_FIRST_INT = UserTokenRequestBody.decodeText("");

    private static final String KEY_SECOND_INT = NoteDataEventDao.decodeText("");

    private static final String KEY_THIRD_INT = UserTokenRequestBody.decodeText("");

    private static final String KEY_FOURTH_INT = NoteDataEventDao.decodeText("");

    private static final String KEY_FIRST_FLAG = UserTokenRequestBody.decodeText("");

    private static final String KEY_SECOND_FLAG = NoteDataEventDao.decodeText("");

    /**
     * The defaults of 100 match the fallbacks used in setupContent, so a fragment with no
     * arguments starts every value at 100.
     */
    int zoomValue = 100;

    int reflowValue = 100;

    int aiReflowValue = 100;

    /**
     * Mode 0 selects the first tab on start. Any other value selects tab 1 or tab 2, depending on
     * hasAiFlag and reflowFlag.
     */
    private int modeValue = 0;

    private boolean hasAiFlag = false;

    boolean reflowFlag = false;

    /**
     * Stays false until one further posted message after setupContent has set the starting tab.
     */
    boolean tabInitialized = false;

    @Inject
    SessionManager userState;

    /**
     * Stays null until setListener is called. showFontPopup saves the font but skips forwarding it
     * while this is null.
     */
    PdfSettingsCallback listener;

    private DismissCallback dismissCallback;

    /**
     * Each value is stored in the argument Bundle, so setupContent can read it back even after the
     * system recreates the fragment.
     */
    public static PageSettingFragment newInstance(int zoom, int reflow, int aiReflow, int mode, boolean hasAi, boolean reflowFlag) {
        PageSettingFragment fragment = new PageSettingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(UserTokenRequestBody.decodeText(""), zoom);
        bundle.putInt(NoteDataEventDao.decodeText(""), reflow);
        bundle.putInt(UserTokenRequestBody.decodeText(""), aiReflow);
        bundle.putInt(NoteDataEventDao.decodeText(""), mode);
        bundle.putBoolean(UserTokenRequestBody.decodeText(""), hasAi);
        bundle.putBoolean(NoteDataEventDao.decodeText(""), reflowFlag);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public PageSettingFragment setListener(PdfSettingsCallback listener) {
        this.listener = listener;
        return this;
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // Sets the dialog window's height to 316dp, converted to pixels, on every start.
                // Width and the other window attributes are left as they were.
                params.height = AndroidUtils.dpToPx(316.0);
                window.setAttributes(params);
            }
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The callback runs after the framework's own dismiss handling and only when one has been
        // set.
        if (dismissCallback != null) {
            dismissCallback.onDismissed();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_page_setting;
    }

    @Override
    protected void setupContent(@NonNull View view) {
        // If there are no arguments, every field keeps its default, which leads to the first tab.
        if (getArguments() != null) {
            zoomValue = getArguments().getInt(UserTokenRequestBody.decodeText(""), 100);
            reflowValue = getArguments().getInt(NoteDataEventDao.decodeText(""), 100);
            aiReflowValue = getArguments().getInt(UserTokenRequestBody.decodeText(""), 100);
            modeValue = getArguments().getInt(NoteDataEventDao.decodeText(""), 0);
            hasAiFlag = getArguments().getBoolean(UserTokenRequestBody.decodeText(""), false);
            reflowFlag = getArguments().getBoolean(NoteDataEventDao.decodeText(""), false);
        }

        // Dismissing with state loss allowed avoids an exception if the close button is tapped
        // after the instance state has been saved.
        view.findViewById(R.id.btn_close).setOnClickListener(v -> dismissAllowingStateLoss());
        TabLayout tabLayout = view.findViewById(R.id.tabLayout);
        ViewPager2 viewPager = view.findViewById(R.id.viewPager);
        viewPager.setAdapter(new PageSettingAdapter(this));
        // This runs once for each tab as the mediator attaches. tab_bg's selected state copies the
        // tab's, and only the AI reflow tab at position 2 shows its badge.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            tab.setCustomView(R.layout.item_page_setting_tab);
            View custom = tab.getCustomView();
            if (custom != null) {
                TextView tabText = custom.findViewById(R.id.tab_text);
                TextView tabBadge = custom.findViewById(R.id.tab_badge);
                custom.findViewById(R.id.tab_bg).setSelected(tab.isSelected());
                if (position == 0) {
                    tabText.setText(R.string.preview_original_mode);
                    tabBadge.setVisibility(View.GONE);
                } else if (position == 1) {
                    tabText.setText(R.string.preview_reflow_mode);
                    tabBadge.setVisibility(View.GONE);
                } else if (position == 2) {
                    tabText.setText(R.string.preview_ai_reflow_mode);
                    tabBadge.setVisibility(View.VISIBLE);
                }
            }
        }).attach();

        // A one-element array lets both the tab listener and the posted lambda read and update the
        // current index, which a captured local int could not allow.
        final int[] currentTab = new int[]{0};
        tabLayout.addOnTabSelectedListener(new PageSettingTabListener(this, tabLayout, currentTab));
        // The jump is deferred to a later message, so the adapter and tabs are attached first.
        // Mode 0 gives tab 0. Otherwise tab 2 is chosen only when hasAiFlag is true and reflowFlag
        // is false, so mode 1 with both flags true gives tab 1.
        viewPager.post(() -> {
            int item;
            if (modeValue == 0) {
                item = 0;
            } else if (!hasAiFlag || reflowFlag) {
                item = 1;
            } else {
                item = 2;
            }
            currentTab[0] = item;
            // Passing false jumps straight to the tab without the scroll animation.
            viewPager.setCurrentItem(item, false);
            // A second post delays the flag by one more message after the jump.
            viewPager.post(() -> tabInitialized = true);
        });
    }

    /**
     * When fontFamily is true the picked value goes to applyFontFamily, otherwise to
     * applyThemeName. Either way the value is saved as the font family.
     */
    final void showFontPopup(@NonNull View anchor, boolean fontFamily) {
        if (anchor instanceof TextDrawable) {
            ((TextDrawable) anchor).setDrawableRight(R.drawable.icon_arrow_up);
        }
        View childView = getLayoutInflater().inflate(R.layout.widget_pop_select, null);
        PopupWindow popupWindow = new PopupWindow(childView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RecyclerView rcv = childView.findViewById(R.id.rcv);
        rcv.setLayoutManager(new LinearLayoutManager(requireActivity()));
        String[] names = requireActivity().getResources().getStringArray(R.array.font_name_list);
        String[] values = requireActivity().getResources().getStringArray(R.array.font_value_list);
        List<Pair<String, String>> fontList = new ArrayList<>();
        // names and values are parallel arrays matched by index. The loop runs over names, so
        // values must have at least as many entries.
        for (int i = 0; i < names.length; i++) {
            fontList.add(Pair.create(names[i], values[i]));
        }
        int color = AndroidUtils.resolveThemeColor(requireActivity(), R.attr.baseDivider);
        rcv.addItemDecoration(new DividerItemDecoration2(1.0, color));
        BaseQuickAdapter<Pair<String, String>, BaseViewHolder> adapter = new FontFamilyAdapter(this, R.layout.item_pop_select_layout, fontList);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Picking the font that is already saved skips the save, the listener and the label
            // update, but the popup still closes.
            String value = values[position];
            if (!value.equals(ReadUtils.get().getFontFamily(requireActivity()))) {
                ReadUtils.get().saveFontFamily(requireActivity(), value);
                if (listener != null) {
                    if (fontFamily) {
                        listener.applyFontFamily(value);
                    } else {
                        listener.applyThemeName(value);
                    }
                }
                if (anchor instanceof TextDrawable) {
                    ((TextDrawable) anchor).setText(value);
                }
            }
            popupWindow.dismiss();
        });
        rcv.setAdapter(adapter);
        // Measuring with unspecified specs has no effect on the size used, since fixed width and
        // height are set on the popup below.
        childView.measure(0, 0);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int width = AndroidUtils.dpToPx(136.0);
        // 36dp per row plus a 1dp divider between rows
        int height = AndroidUtils.dpToPx(36.0) * fontList.size() + AndroidUtils.dpToPx(fontList.size() - 1);
        // With 5 fonts, the height is 5 times 36dp in pixels plus 4dp for the dividers.
        popupWindow.setHeight(height);
        popupWindow.setWidth(width);
        popupWindow.setElevation(AndroidUtils.dpToPx(10.0));
        popupWindow.setOnDismissListener(() -> {
            if (anchor instanceof TextDrawable) {
                ((TextDrawable) anchor).setDrawableRight(R.drawable.icon_arrow_down);
            }
        });
        // Centres the popup on the anchor horizontally and places its bottom one anchor height
        // above the anchor's top, so it opens upward. For example, an anchor at x 200 and 100px
        // wide with a 408px popup gives x 200 + 50 - 204 = 46.
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchor.getMeasuredWidth() / 2 - width / 2, location[1] - height - anchor.getMeasuredHeight());
    }
}
