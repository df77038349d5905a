/*
 * Shows a book's table of contents as a two-level expandable tree. initViews builds the list at
 * once if CatalogUtils reports loading complete. Otherwise it registers as a load listener, adds a
 * progress footer and starts the load, and onCatalogueLoad updates that footer and builds once
 * loading is done. buildCatalogue fetches the model, orders its pages by number and flattens the
 * headings. It then filters out noise and repeated text, shows the resume bar from the skip data,
 * groups headings into top-level nodes with children, and scrolls toward the requested page.
 * onDestroy removes the listener from the shared CatalogUtils instance.
 */
package com.dormenix.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.dormenix.App;
import com.dormenix.R;
import com.dormenix.aichat.XorStringCodec;
import com.dormenix.catalogue.CatalogAdapter;
import com.dormenix.catalogue.Level1ExpandNode;
import com.dormenix.catalogue.Level2Node;
import com.dormenix.catalogue.SkipData;
import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.pdf2html.CatalogModel;
import com.dormenix.pdf2html.CatalogUtils;
import com.dormenix.readinglist.ReadingRecordUiState;
import com.dormenix.utilities.AndroidUtils;
import com.dormenix.widget.DividerItemDecoration2;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Registers with the CatalogUtils singleton only when the catalogue is not ready at view creation,
 * and is removed again in onDestroy.
 */
public class CatalogueListFragment
extends Fragment
implements CatalogUtils.OnCatalogueLoadListener {
    private static final String KEY_ARG_PAGE = ReadingRecordUiState.decode("");
    private static final String KEY_ARG_DATA = XorStringCodec.decode("");
    private static final String KEY_ARG_SKIP = ReadingRecordUiState.decode("");
    private static final String KEY_ARG_BOOK = XorStringCodec.decode("");
    private static final String KEY_ARG_TITLE = ReadingRecordUiState.decode("");

    RecyclerView recyclerView;
    private CatalogAdapter adapter;
    /**
     * nodes holds the top-level tree items given to the adapter, and headings holds the flat,
     * filtered list. buildCatalogue clears both first, so a second build does not duplicate
     * entries.
     */
    private final List<BaseNode> nodes = new ArrayList<BaseNode>();
    private final List<CatalogModel.HeadingModel> headings = new ArrayList<CatalogModel.HeadingModel>();
    private RelativeLayout skipContainer;
    private TextView skipPageView;

    /**
     * Stores the book key, page, reading data, skip data and title; getBookKey, getPageKey,
     * buildCatalogue and initViews read them back.
     */
    public static CatalogueListFragment newInstance(ReadingData book, String uuid, int pageNo, SkipData skip, String title) {
        CatalogueListFragment fragment = new CatalogueListFragment();
        Bundle args = new Bundle();
        args.putString(XorStringCodec.decode(""), uuid);
        args.putInt(ReadingRecordUiState.decode(""), pageNo);
        args.putParcelable(XorStringCodec.decode(""), book);
        args.putSerializable(ReadingRecordUiState.decode(""), skip);
        args.putString(XorStringCodec.decode(""), title);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * May stay null; the resume bar's click checks it before calling.
     */
    ReaderActionListener listener;
    public void setListener(ReaderActionListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_catalogue_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.initViews(view);
    }

    /**
     * Without arguments it sets up nothing, not even the adapter. The adapter is created before
     * the readiness check because both buildCatalogue and onCatalogueLoad use it.
     */
    protected void initViews(View root) {
        if (getArguments() == null) {
            return;
        }

        skipContainer = root.findViewById(R.id.skip_last_left_off_container);
        skipPageView = root.findViewById(R.id.skip_last_page_no);
        this.recyclerView = root.findViewById(R.id.rcv);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        this.adapter = new CatalogAdapter(new CatalogueNodeListener(this));
        int color = AndroidUtils.resolveThemeColor(requireActivity(), R.attr.baseDivider);
        this.recyclerView.addItemDecoration(new DividerItemDecoration2(0.5, color, 52, 24));
        this.recyclerView.setAdapter(this.adapter);
        // The listener is added before dispatchCatalogueLoad, so progress callbacks fired by that
        // call reach this fragment. The footer shows progress until buildCatalogue removes it.
        if (CatalogUtils.get().checkCatalogueLoadComplete(getBookKey(), getPageKey())) {
            buildCatalogue();
        } else {
            CatalogUtils.get().addOnCatalogueLoadListener(this);
            View footerView = LayoutInflater.from(this.requireActivity()).inflate(R.layout.fragment_catalogue_footer_layout, null);
            this.adapter.addFooterView(footerView);
            CatalogUtils.get().dispatchCatalogueLoad(getBookKey(), getPageKey());
        }
    }

    /**
     * The empty view's struck-through link opens the report dialog, but only when the parent
     * fragment is a CatalogueDialogFragment; otherwise the click does nothing.
     */
    private void showEmptyView() {
        View emptyView = LayoutInflater.from(this.requireActivity()).inflate(R.layout.include_catalogue_empty_layout, null);
        TextView emptyReportView = emptyView.findViewById(R.id.empty_report);
        AndroidUtils.applyStrikeThrough(emptyReportView);
        emptyReportView.setOnClickListener(v -> {
            if (this.getParentFragment() instanceof CatalogueDialogFragment) {
                ((CatalogueDialogFragment)this.getParentFragment()).showReportDialog();
            }
        });
        this.adapter.setEmptyView(emptyView);
    }

    /**
     * Maps a null or empty value to the empty string, so callers never get null.
     */
    private String getBookKey() {
        String uuid = getArguments().getString(ReadingRecordUiState.decode(""));
        return TextUtils.isEmpty(uuid) ? "" : uuid;
    }

    /**
     * Unlike getBookKey, this returns the stored value unchanged and may be null.
     */
    private String getPageKey() {
        return getArguments().getString(ReadingRecordUiState.decode(""));
    }

    private void buildCatalogue() {
        Level1ExpandNode l1;
        this.nodes.clear();
        this.headings.clear();
        // When the model has no pages, the empty view replaces the list and the loading footer is
        // removed.
        CatalogModel model = CatalogUtils.get().fetchCatalogModel(requireActivity(), getBookKey(), getPageKey());
        if (model.catalogs.isEmpty()) {
            this.showEmptyView();
            this.adapter.removeAllFooterView();
            return;
        }
        // Page keys are numeric strings and are sorted as integers, so "10" comes after "9" rather
        // than after "1". Integer.parseInt throws on a key that is not a number.
        ArrayList<String> pageNos = new ArrayList<String>(model.catalogs.size());
        for (Map.Entry<String, CatalogModel.CatalogPage> entry : model.catalogs.entrySet()) {
            pageNos.add(entry.getKey());
        }
        pageNos.sort(Comparator.comparingInt(Integer::parseInt));
        for (String pageNo : pageNos) {
            for (CatalogModel.HeadingModel headingModel : model.catalogs.get(pageNo).headings) {
                // Each heading is stamped with its page key, which the scroll-target search below
                // parses.
                headingModel.pageNo = pageNo;
                this.headings.add(headingModel);
            }
        }

        // Collect headings to drop: empty or pattern-matching ones, and runs of level -1 headings
        // whose neighbouring headings' prefixes differ only in their last character
        Set<String> toRemoveIds = new HashSet<String>();
        // Counts every non-empty heading's text after a regex replacement. This happens before the
        // other removal checks, so headings that are dropped still count toward the repeat rule.
        // Headings skipped by the jump over a run are not counted.
        Map<String, Integer> textCountMap = new HashMap<String, Integer>();
        for (int i = 0; i < headings.size(); i++) {
            CatalogModel.HeadingModel heading = headings.get(i);
            if (TextUtils.isEmpty(heading.text)) {
                toRemoveIds.add(heading.id);
                continue;
            }
            String processedText = heading.text.replaceAll(XorStringCodec.decode(""), "");
            textCountMap.put(processedText, textCountMap.getOrDefault(processedText, 0) + 1);
            if (heading.text.matches(ReadingRecordUiState.decode(""))) {
                toRemoveIds.add(heading.id);
            } else if (heading.text.matches(XorStringCodec.decode(""))) {
                toRemoveIds.add(heading.id);
            } else if (heading.level == -1) {
                // Finds the first later heading whose level is not -1. If there is none,
                // nextTitleIndex stays at i + 1, so the run is just heading i.
                int nextTitleIndex = i + 1;
                for (int j = i + 1; j < headings.size(); j++) {
                    if (headings.get(j).level != -1) {
                        nextTitleIndex = j;
                        break;
                    }
                }
                int lastTitleIndex = nextTitleIndex - 1;
                // Each neighbour's prefix is the text before the first split match, taken only
                // when that neighbour contains the marker. A missing neighbour leaves an empty
                // prefix.
                String previousTitlePrefix = "";
                int previousIndex = i - 1;
                if (previousIndex >= 0) {
                    String previousText = headings.get(previousIndex).text;
                    if (previousText.contains(ReadingRecordUiState.decode(""))) {
                        previousTitlePrefix = previousText.split(XorStringCodec.decode(""))[0];
                    }
                }
                String lastTitlePrefix = "";
                if (nextTitleIndex < headings.size()) {
                    String nextText = headings.get(nextTitleIndex).text;
                    if (nextText.contains(ReadingRecordUiState.decode(""))) {
                        lastTitlePrefix = nextText.split(XorStringCodec.decode(""))[0];
                    }
                }

                // For example, prefixes "A1" and "A2" have equal length, sameIndex stops at 1 and
                // diffLength is 1, so the whole run is removed. Two empty prefixes give diffLength
                // 0, and prefixes of different lengths skip the check, so in both cases the run is
                // kept.
                if (previousTitlePrefix.length() == lastTitlePrefix.length()) {
                    char[] prev = previousTitlePrefix.toCharArray();
                    char[] last = lastTitlePrefix.toCharArray();
                    int sameIndex = 0;
                    while (sameIndex < previousTitlePrefix.length() && prev[sameIndex] == last[sameIndex]) {
                        sameIndex++;
                    }
                    int diffLength = previousTitlePrefix.length() - sameIndex;
                    if (diffLength == 1) {
                        for (int j = i; j <= lastTitleIndex; j++) {
                            toRemoveIds.add(headings.get(j).id);
                        }
                        // The loop's i++ then lands on nextTitleIndex, so the headings in the run
                        // are not examined again.
                        i = lastTitleIndex;
                    }
                }
            }
        }
        // Removal waits until the scan ends so the indices used above stay valid. Removal is by
        // id, so every heading sharing a removed id goes too.
        if (!toRemoveIds.isEmpty()) {
            headings.removeIf(headingModel -> toRemoveIds.contains(headingModel.id));
        }
        // Texts that occur three or more times are dropped as repeated headers
        Set<String> duplicateTexts = new HashSet<String>();
        for (Map.Entry<String, Integer> entry : textCountMap.entrySet()) {
            if (entry.getValue() < 3) continue;
            duplicateTexts.add(entry.getKey());
        }
        if (!duplicateTexts.isEmpty()) {
            // Uses the same replacement as the counting pass. For example, a header found on five
            // pages counts 5, so all five copies are removed, including the first.
            headings.removeIf(headingModel -> duplicateTexts.contains(headingModel.text.replaceAll(XorStringCodec.decode(""), "")));
        }

        SkipData skip = (SkipData)getArguments().getSerializable(ReadingRecordUiState.decode(""));
        // The bar is shown only when the page and offset are both non-negative and the total is at
        // least 1; the text is filled from skip.pageNo and skip.totalPage.
        boolean hasSkip = skip != null && skip.pageNo > -1 && skip.pageOffset > -1 && skip.totalPage > 0;
        skipContainer.setVisibility(hasSkip ? View.VISIBLE : View.GONE);
        if (hasSkip) {
            skipContainer.setVisibility(View.VISIBLE);
            final String text = App.getInstance().getString(R.string.progress_of_page, skip.pageNo, skip.totalPage);
            skipPageView.setText(text);
            skipContainer.setOnClickListener(v -> {
                if (listener != null) listener.onSkipSelected(skip);
            });
        }

        // A heading of level 1 or -1 starts a new top-level node; any other level becomes a child
        // of the current one. Children that come before any top-level heading go under a node with
        // a null heading. For example, levels 2, 1, 2, 2, -1 give three nodes: a null group with
        // one child, a level-1 node with two children, and an empty -1 node. All nodes start
        // expanded.
        l1 = null;
        for (CatalogModel.HeadingModel heading : headings) {
            int pageNoInt = Integer.parseInt(heading.pageNo);
            if (heading.level != 1 && heading.level != -1) {
                if (l1 == null) {
                    l1 = new Level1ExpandNode((CatalogModel.HeadingModel)null);
                    l1.setExpanded(true);
                }
                l1.addChild(new Level2Node(heading));
                continue;
            }
            if (l1 != null) {
                this.nodes.add(l1);
            }
            l1 = new Level1ExpandNode(heading);
            l1.setExpanded(true);
        }
        if (l1 != null) {
            this.nodes.add(l1);
        }

        // The page argument defaults to 1. The target is the first heading, in the flat list,
        // whose page is at or after it. For example, with headings on pages 1, 4 and 9 and page 5,
        // the index is 2. If no heading is that late, the last one is used.
        int pageNoFromArgs = getArguments().getInt(
                XorStringCodec.decode(""),
                1
        );
        int scrollIndex = -1;

        for (int i = 0; i < headings.size(); i++) {
            CatalogModel.HeadingModel heading =
                    headings.get(i);

            int pageNo =
                    Integer.parseInt(heading.pageNo);

            if (pageNo >= pageNoFromArgs) {
                scrollIndex = i;
                break;
            }
        }

        if (scrollIndex < 0
                && !headings.isEmpty()) {

            scrollIndex =
                    headings.size() - 1;
        }


        // The scroll happens after setList so the positions exist. The footer is removed last,
        // whatever the outcome.
        this.adapter.setList(this.nodes);
        if (scrollIndex > -1) {
            recyclerView.scrollToPosition(scrollIndex);
        }
        this.adapter.removeAllFooterView();
    }

    @Override
    public void onCatalogueLoad(int processedPageNos, int totalPageNos) {
        TextView textView;
        if (this.getContext() == null) {
            return;
        }
        LinearLayout footerLayout = this.adapter.getFooterLayout();
        if (footerLayout != null && footerLayout.getChildCount() > 0) {
            textView = footerLayout.getChildAt(0).findViewById(R.id.catalogue_footer_text);
            textView.setText(this.requireActivity().getString(R.string.generating_contents, processedPageNos, totalPageNos));
        }
        if (CatalogUtils.get().checkCatalogueLoadComplete(getBookKey(), getPageKey())) {
            buildCatalogue();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters so the singleton stops calling back into a destroyed fragment whose views
        // and adapter may no longer be valid.
        CatalogUtils.get().removeOnCatalogueLoadListener(this);
        super.onDestroy();
    }
}
