/*
 * Bottom-sheet dialog that shows a two-tab pager, one tab for contents and one for notes, under a
 * header whose text and "more" button follow the chosen tab. newInstance packs the reading data,
 * title, page, skip data and book key into arguments. setupContent, given the inflated root, wires
 * the close button, the notes filter popup, the pager and the tab mediator, then restores the
 * saved tab and calls updateTitle. The filter popup reaches the notes list only through the
 * notesFragment field, and is a no-op while that field is null. showReportDialog is called by the
 * list fragment's empty view, and onNoteSelected forwards a note to the listener and then closes
 * the dialog.
 */
package com.dormenix.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dormenix.R;
import com.dormenix.catalogue.SkipData;
import com.dormenix.database.note.NoteData;
import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.model.api.SyncStateResponse;
import com.dormenix.report.ReportDialogLauncher;
import com.dormenix.utilities.AndroidUtils;
import com.dormenix.utilities.AppPrefs;
import com.dormenix.widget.DividerItemDecoration2;

import java.util.Arrays;
import java.util.List;

import config.ServerConfig;

/**
 * Needs arguments from newInstance: setupContent closes the dialog at once when there are none,
 * and showReportDialog reads the same bundle back.
 */
public class CatalogueDialogFragment
extends BaseBottomDialogFragment {

    private static final String KEY_TAB_TYPE = SyncStateResponse.decode("");
    private static final String KEY_ARG_TITLE = ServerConfig.decode("");
    private static final String KEY_ARG_PAGE = SyncStateResponse.decode("");
    private static final String KEY_ARG_DATA = ServerConfig.decode("");
    private static final String KEY_ARG_SKIP = SyncStateResponse.decode("");
    private static final String TAB_CONTENTS = ServerConfig.decode("");
    private static final String TAB_NOTES = SyncStateResponse.decode("");

    /**
     * The order of this list sets the pager positions. indexOf on the saved tab type picks the
     * start page, and the tab mediator picks each icon by comparing against these titles.
     */
    final List<String> tabTitles = Arrays.asList(ServerConfig.decode(""), SyncStateResponse.decode(""));
    private ImageView moreButton;
    private TextView descriptionView;
    /**
     * Holds whatever notes list has been assigned; the filter popup checks it for null before
     * applying a filter.
     */
    NotesListFragment notesFragment;

    /**
     * Stores five values in one Bundle; showReportDialog later reads the data and page back by the
     * same keys.
     */
    public static CatalogueDialogFragment newInstance(ReadingData data, String title, int page, SkipData skip, String bookKey) {
        CatalogueDialogFragment dialog = new CatalogueDialogFragment();
        Bundle args = new Bundle();
        args.putString(ServerConfig.decode(""), title);
        args.putInt(SyncStateResponse.decode(""), page);
        args.putParcelable(ServerConfig.decode(""), data);
        args.putSerializable(SyncStateResponse.decode(""), skip);
        args.putString(ServerConfig.decode(""), bookKey);
        dialog.setArguments(args);
        return dialog;
    }

    ReaderActionListener listener;
    /**
     * Returns this so it can be chained after newInstance; the listener may stay null, which
     * onNoteSelected allows for.
     */
    public CatalogueDialogFragment setListener(ReaderActionListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_catalogue_dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog and getWindow can both be null, and then the default height is kept. For
        // example, on a screen 2000 px tall the height becomes 1800 px, and the int cast drops any
        // fraction.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                DisplayMetrics metrics = new DisplayMetrics();
                requireActivity().getWindowManager()
                        .getDefaultDisplay()
                        .getMetrics(metrics);
                // The sheet takes 90% of the screen height
                params.height = (int) (metrics.heightPixels * 0.9);
                window.setAttributes(params);
            }
        }
    }

    @Override
    protected void setupContent(View root) {
        // With no arguments there is nothing to show. dismissAllowingStateLoss avoids the
        // exception a plain dismiss would throw once instance state has been saved.
        if (getArguments() == null) {
            this.dismissAllowingStateLoss();
            return;
        }
        root.findViewById(R.id.close).setOnClickListener(v -> {
            CatalogueDialogFragment.this.dismissAllowingStateLoss();
        });
        TabLayout tabLayout = root.findViewById(R.id.tabLayout);
        ViewPager2 viewPager = root.findViewById(R.id.viewPager);
        this.descriptionView = root.findViewById(R.id.tv_description);
        this.moreButton = root.findViewById(R.id.btn_more);
        // A new popup, list and adapter are built on every click, so no popup state carries over
        // between clicks.
        this.moreButton.setOnClickListener(v -> {
            View contentView = CatalogueDialogFragment.this.getLayoutInflater().inflate(R.layout.widget_pop_select, null);
            // -2 is WRAP_CONTENT for both sides, but setWidth and setHeight below replace it; true
            // makes the popup focusable.
            PopupWindow popupWindow = new PopupWindow(contentView, -2, -2, true);
            RecyclerView rcv = contentView.findViewById(R.id.rcv);
            rcv.setLayoutManager(new LinearLayoutManager(CatalogueDialogFragment.this.requireActivity()));
            List<String> labels = Arrays.asList(CatalogueDialogFragment.this.getString(R.string.note_tab_all), CatalogueDialogFragment.this.getString(R.string.note_tab_highlight), CatalogueDialogFragment.this.getString(R.string.note_tab_note));
            // Matched to labels by position: row 0 is all, 1 is highlight and 2 is note. The click
            // handler uses one index for both arrays, so their length and order must stay in step.
            final String[] filterTypes = new String[]{ServerConfig.decode(""), SyncStateResponse.decode(""), ServerConfig.decode("")};
            int color = AndroidUtils.resolveThemeColor(CatalogueDialogFragment.this.requireActivity(), R.attr.baseDivider);
            rcv.addItemDecoration(new DividerItemDecoration2(1.0, color));
            PopupSelectAdapter adapter = new PopupSelectAdapter(CatalogueDialogFragment.this, R.layout.item_pop_select_layout, labels);
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                NotesListFragment fragment = CatalogueDialogFragment.this.notesFragment;
                if (fragment != null) {
                    fragment.setFilterType(filterTypes[position]);
                }
                popupWindow.dismiss();
            });
            rcv.setAdapter(adapter);
            contentView.measure(0, 0);
            int width = AndroidUtils.dpToPx(150.0);
            int height = AndroidUtils.dpToPx(36.0);
            // Each row is 36 dp, plus 1 dp for each divider between rows. With three labels that
            // is 3 × 36 dp + 2 dp, about 110 dp, converted to pixels.
            popupWindow.setHeight(height * labels.size() + AndroidUtils.dpToPx(labels.size() - 1));
            popupWindow.setWidth(width);
            popupWindow.setElevation(AndroidUtils.dpToPx(10.0));
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            int centerX = location[0] + v.getMeasuredWidth() / 2;
            int centerXPx = width / 2;
            // Align the popup's right edge with the button's right edge
            int xOffset = - width + v.getWidth();
            // For example, with a popup 450 px wide and a button 90 px wide, xOffset is -360, so
            // the drop-down moves left from the button's left edge.
            popupWindow.showAsDropDown(v, xOffset, 0);
        });
        CataloguePagerAdapter pagerAdapter = new CataloguePagerAdapter(this, this);
        viewPager.setAdapter(pagerAdapter);
        // Each tab gets a custom view. The selected state is copied onto its background and icon
        // only when the tab is created.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            tab.setCustomView(R.layout.item_catalogue_tab);
            View customView = tab.getCustomView();
            if (customView != null) {
                ImageView imageView = customView.findViewById(R.id.tab_icon);
                customView.findViewById(R.id.tab_bg).setSelected(tab.isSelected());
                imageView.setSelected(tab.isSelected());
                String title = CatalogueDialogFragment.this.tabTitles.get(position);
                if (ServerConfig.decode("").equals(title)) {
                    imageView.setImageResource(R.drawable.icon_contents);
                } else if (SyncStateResponse.decode("").equals(title)) {
                    imageView.setImageResource(R.drawable.icon_note);
                }
            }
        }).attach();
        tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));
        // If the saved type is not in tabTitles, the pager stays on position 0. updateTitle still
        // runs; for an unknown type it changes nothing and the layout defaults remain. Passing
        // false to setCurrentItem skips the scroll animation.
        String type = AppPrefs.loadStringOrDefault(SyncStateResponse.decode(""));
        int position = this.tabTitles.indexOf(type);
        if (position != -1) {
            viewPager.setCurrentItem(position, false);
        }
        this.updateTitle(type);
    }

    /**
     * The "more" button is shown only on the notes tab, because its popup only filters the notes
     * list. It relies on descriptionView and moreButton having been found in setupContent first.
     */
    final void updateTitle(String title) {
        if (ServerConfig.decode("").equals(title)) {
            this.descriptionView.setText(R.string.table_of_contents);
            this.moreButton.setVisibility(View.GONE);
        } else if (SyncStateResponse.decode("").equals(title)) {
            this.descriptionView.setText(R.string.my_notes);
            this.moreButton.setVisibility(View.VISIBLE);
        }
    }

    public void showReportDialog() {
        // Returns without launching when either the dialog or the stored book is missing;
        // otherwise it hands the dialog's window to the launcher along with the page.
        ReadingData book = getArguments().getParcelable(ServerConfig.decode(""));
        int pageNo = getArguments().getInt(SyncStateResponse.decode(""));
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (book == null) {
            return;
        }
        ReportDialogLauncher.launch(requireActivity(), window, book, pageNo);
    }

    /**
     * The dialog is dismissed even when no listener is set, so picking a note always closes the
     * sheet.
     */
    public void onNoteSelected(NoteData note) {
        if (listener != null) {
            listener.onNoteSelected(note);
        }
        dismissAllowingStateLoss();
    }
}
