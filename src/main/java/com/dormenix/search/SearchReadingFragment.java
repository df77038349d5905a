/*
 * Runs reading-list search in one RecyclerView that switches between the search history, a grouped
 * suggestion list and a paged result list, with contentMode recording which is showing (0, 1 or
 * 2). When the device is online and a keyword or tag is given, suggestions and results come from
 * the API. Otherwise they come from an in-memory copy of the readings that the
 * ReadingListViewModel observer keeps filled. Results are sorted newest first and appended page by
 * page through the adapter's load-more hook. Download state from ReadingListDownloadViewModel
 * drives a progress HUD and then opens or shares the finished file. All Rx subscriptions share one
 * CompositeDisposable that is cleared when the search is cleared or the view is destroyed.
 */
package com.dormenix.search;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.api.client.util.DateTime;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.dormenix.R;
import com.dormenix.api.ApiClient;
import com.dormenix.common.ResultCallback;
import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.database.readinglist.ReadingDataPartialBasic;
import com.dormenix.database.readinglist.ReadingDataPartialReadState;
import com.dormenix.database.readinglist.Tag;
import com.dormenix.model.api.SearchSuggest;
import com.dormenix.readinglist.ReadingListDownloadViewModel;
import com.dormenix.readinglist.ReadingListViewModel;
import com.dormenix.recentfiles.RecentFilesAdapter;
import com.dormenix.utilities.AndroidUtils;
import com.dormenix.utilities.EventTracker;
import com.dormenix.utilities.ShareUtils;
import com.dormenix.utilities.StringHelper;
import com.dormenix.utilities.Toaster;
import com.dormenix.widget.DividerItemDecoration2;
import com.dormenix.widget.search.SearchView;

import dagger.hilt.android.AndroidEntryPoint;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

@AndroidEntryPoint
public class SearchReadingFragment extends Hilt_SearchReadingFragment implements SearchViewCallbacks, SearchCallback {
    /**
     * Backing list owned by SearchSuggestAdapter; it is mutated in place and followed by
     * notifyDataSetChanged, so it must never be reassigned.
     */
    private final List<SearchSuggestItem> suggestItems = new ArrayList<>();
    /**
     * Latest snapshot of the reading list, replaced on every view-model emission; it stays empty
     * until the first emission, so offline suggestions and local search find nothing before then.
     */
    private final List<ReadingData> readings = new ArrayList<>();
    /**
     * Set to 0 by showHistory, 1 by showSuggestions and 2 by showResults.
     */
    int contentMode = 0;
    private RecyclerView recyclerView;
    private SearchSuggestAdapter suggestAdapter;
    private RecentFilesAdapter recentFilesAdapter;
    private SearchHistoryView historyView;
    /**
     * Page count from the last search; searchLocalAsync always sets it to 1, which ends paging.
     */
    private int totalPages;
    /**
     * Compared with the next keyword in onQueryChanged to decide whether paging restarts at page
     * 1.
     */
    private String searchKeyword;
    /**
     * Tags of the last query, reused by loadNextPage; null until the first onQueryChanged.
     */
    private List<Tag> searchTags;
    private final int pageSize;
    /**
     * Last requested 1-based page; 0 means no page has been requested for the current keyword.
     */
    private int pageNumber = 0;
    private ReadingListViewModel listViewModel;
    private ReadingListDownloadViewModel downloadViewModel;
    private CompositeDisposable disposables;
    /**
     * Created on download state 0 and set back to null whenever it is dismissed, so the next
     * download builds a fresh dialog.
     */
    private KProgressHUD loadingHud;

    public SearchReadingFragment() {
        pageSize = 10;
        totalPages = 1;
        searchKeyword = "";
        disposables = new CompositeDisposable();
    }

    public static SearchReadingFragment newInstance() {
        return new SearchReadingFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null root means the layout is inflated without the container's layout params and is
        // not attached by this call.
        return inflater.inflate(R.layout.fragment_search_read_layout, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listViewModel = new ViewModelProvider(this).get(ReadingListViewModel.class);
        // Each emission replaces the whole local copy, so local searches always see the current
        // list.
        listViewModel.getReadingListState().observe(getViewLifecycleOwner(), uiState -> {
            readings.clear();
            readings.addAll(uiState.readings);
        });

        downloadViewModel = new ViewModelProvider(this).get(ReadingListDownloadViewModel.class);
        downloadViewModel.getDownloadState().observe(getViewLifecycleOwner(), uiState -> {
            Context context = getContext();
            // When the fragment's context is a wrapper, the HUD is built from its base context.
            if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) getContext()).getBaseContext();
            }
            if (context == null) return;
            // State 0 creates and shows the HUD, 1 switches it to a 0–100 determinate style, 2
            // sets progress, 3 dismisses it, and 4 and 5 handle a finished download; other values
            // are ignored.
            switch (uiState.state) {
                case 0:
                    if (loadingHud == null) {
                        loadingHud = KProgressHUD.create(context)
                                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                .setLabel(getString(R.string.loading_waiting))
                                .setMaxProgress(0);
                        // The field is read when cancel fires rather than when the HUD is built,
                        // so a cancel after the view model is gone does nothing.
                        loadingHud.setCancellable(dialog -> {
                            ReadingListDownloadViewModel viewModel = downloadViewModel;
                            if (viewModel != null) {
                                viewModel.cancelDownload();
                            }
                        });
                    }
                    loadingHud.show();
                    break;
                case 1:
                    if (loadingHud != null) {
                        loadingHud.setStyle(KProgressHUD.Style.ANNULAR_DETERMINATE)
                                .setLabel(getString(R.string.downloading))
                                .setMaxProgress(100);
                    }
                    break;
                case 2:
                    if (loadingHud != null) {
                        loadingHud.setProgress(uiState.progress);
                    }
                    break;
                case 3:
                    if (loadingHud != null) {
                        loadingHud.dismiss();
                        loadingHud = null;
                    }
                    break;
                case 4:
                    if (recentFilesAdapter != null) {
                        // uiState.action is used as the adapter position, so the downloaded data
                        // replaces the row the download was started from.
                        recentFilesAdapter.getData().set(uiState.action, uiState.data);
                        if (uiState.isLocalOnly) {
                            ReadingDataPartialBasic basic;
                            basic = new ReadingDataPartialBasic(uiState.data._id, uiState.data.title, uiState.data.name, uiState.data.authors, uiState.data.shareId, uiState.data.filePath, uiState.data.fileSize);
                            // Local-only data is also written back to the stored reading list at
                            // the same position.
                            listViewModel.updateReadingBasic(basic, uiState.action, true);
                        }
                        // openReading passes 0 and onMove passes 1 as startDownload's third
                        // argument; here 0 opens the reading with shareMissingFile false, so it
                        // cannot start another download, and 1 shares the file if one exists.
                        if (uiState.retryCount == 0) {
                            openReading(uiState.data, uiState.action, false);
                        } else if (uiState.retryCount == 1) {
                            File shareFile = uiState.data.getShareFile();
                            if (shareFile != null) {
                                ShareUtils.shareFile(getActivity(), shareFile);
                            }
                        }
                        if (loadingHud != null) {
                            loadingHud.dismiss();
                            loadingHud = null;
                        }
                    }
                    break;
                case 5:
                    // Unlike state 4, this path leaves the adapter rows untouched and never
                    // shares.
                    if (uiState.retryCount == 0) {
                        openReading(uiState.data, uiState.action, false);
                    }
                    if (loadingHud != null) {
                        loadingHud.dismiss();
                        loadingHud = null;
                    }
                    break;
            }
        });

        historyView = view.findViewById(R.id.search_history_view);
        // The host activity must implement SearchHost, otherwise this cast throws
        // ClassCastException.
        historyView.setISearchParent((SearchHost) requireActivity());
        // Starts the load whose result reaches readings through the observer registered above.
        listViewModel.loadReadingList();

        recyclerView = view.findViewById(R.id.search_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        int dividerColor = AndroidUtils.resolveThemeColor(requireActivity(), R.attr.baseBackgroundSecond);
        recyclerView.addItemDecoration(new DividerItemDecoration2(1.0, dividerColor));
        // The scroll listener receives this fragment.
        recyclerView.addOnScrollListener(new ReadingScrollListener(this));
    }

    /**
     * Maps a suggestion type string to its localized section header by comparing it with decoded
     * constants in order, so the first matching check wins; a type that matches none returns an
     * empty string.
     */
    public String getSectionTitle(String str) {
        if (EncodedStrings.EndReadModeStrings.decode("").equals(str)) {
            return requireActivity().getString(R.string.search_suggest_author);
        }
        if (EncodedStrings.ProEditionKeys.decode("").equals(str)) {
            return requireActivity().getString(R.string.search_suggest_title);
        }
        if (EncodedStrings.EndReadModeStrings.decode("").equals(str)) {
            return requireActivity().getString(R.string.search_suggest_file);
        }
        if (EncodedStrings.ProEditionKeys.decode("").equals(str)) {
            return requireActivity().getString(R.string.search_suggest_tags);
        }
        return "";
    }

    /**
     * Groups suggestions by type and emits a header row followed by the rows for each type, with
     * sections in a fixed order rather than input order. Types outside the fixed list and the
     * special case are dropped, and an empty input gives an empty list. Example: input [a, b, c]
     * with a and c of a listed type T and b of an unlisted type gives [header(T), a, c].
     */
    public List<SearchSuggestItem> buildSuggestItems(List<SearchSuggest> list) {
        List<SearchSuggestItem> itemList = new ArrayList<>();
        // Each group's list keeps the input order of its suggestions; only the order between
        // groups comes from typeList.
        HashMap<String, List<SearchSuggest>> typeMap = new HashMap<>();
        for (SearchSuggest item : list) {
            if (!typeMap.containsKey(item.type)) {
                typeMap.put(item.type, new ArrayList<>());
            }
            Objects.requireNonNull(typeMap.get(item.type)).add(item);
        }
        String[] typeList = {
                EncodedStrings.EndReadModeStrings.decode(""),
                EncodedStrings.ProEditionKeys.decode(""),
                EncodedStrings.EndReadModeStrings.decode("")
        };
        // This type becomes a header plus one row holding the whole group, unlike the
        // one-row-per-suggestion sections below.
        if (typeMap.containsKey(EncodedStrings.ProEditionKeys.decode(""))) {
            itemList.add(new SearchSuggestItem(getSectionTitle(EncodedStrings.EndReadModeStrings.decode(""))));
            itemList.add(new SearchSuggestItem(typeMap.get(EncodedStrings.ProEditionKeys.decode(""))));
        }
        for (String type : typeList) {
            if (!typeMap.containsKey(type)) {
                continue;
            }
            itemList.add(new SearchSuggestItem(getSectionTitle(type)));
            for (SearchSuggest item : Objects.requireNonNull(typeMap.get(type))) {
                itemList.add(new SearchSuggestItem(item));
            }
        }
        return itemList;
    }

    @Override
    public void onSuggestionsChanged(String str, List<Tag> list) {
        if (TextUtils.isEmpty(str) && list.isEmpty()) {
            showSuggestions(str, Collections.emptyList());
            return;
        }
        if (!AndroidUtils.isInternetConnected()) {
            // Offline: build suggestions from the locally cached readings
            final String lowKeyword = str.toLowerCase();
            Disposable disposable = Observable.<List<SearchSuggest>>create(emitter -> {
                List<SearchSuggest> items = new ArrayList<>();
                // Only tag suggestions are deduplicated, by exact name; two readings with the same
                // title each add a title suggestion.
                HashSet<String> tagSet = new HashSet<>();
                for (ReadingData readingData : readings) {
                    if (!TextUtils.isEmpty(readingData.title) && readingData.title.toLowerCase().contains(lowKeyword)) {
                        items.add(new SearchSuggest(EncodedStrings.ProEditionKeys.decode(""), readingData.title));
                    }
                    if (!TextUtils.isEmpty(readingData.name) && readingData.name.toLowerCase().contains(lowKeyword)) {
                        items.add(new SearchSuggest(EncodedStrings.EndReadModeStrings.decode(""), readingData.name));
                    }
                    String author = readingData.formatAuthor();
                    if (!TextUtils.isEmpty(author) && author.toLowerCase().contains(lowKeyword)) {
                        items.add(new SearchSuggest(EncodedStrings.ProEditionKeys.decode(""), author));
                    }
                    if (readingData.tags != null && !readingData.tags.isEmpty()) {
                        for (Tag tag : readingData.tags) {
                            // The match ignores case, but deduplication is case-sensitive, so tag
                            // names "Foo" and "foo" both appear.
                            if (tag.name.toLowerCase().contains(lowKeyword) && !tagSet.contains(tag.name)) {
                                tagSet.add(tag.name);
                                items.add(new SearchSuggest(EncodedStrings.EndReadModeStrings.decode(""), tag.name));
                            }
                        }
                    }
                }
                emitter.onNext(items);
                emitter.onComplete();
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(list2 -> showSuggestions(str, list2), err -> showSuggestions(str, Collections.emptyList()));
            disposables.add(disposable);
            return;
        }
        // Tags are sent to the API as their toString forms.
        List<String> tagNames = list.stream().map(Tag::toString).collect(Collectors.toList());
        Disposable disposable = ApiClient.getInstance().getApiServer().getSearchSuggestList(str, tagNames).map(apiResp -> {
            // A response without data becomes an empty list, so showSuggestions is never given
            // null.
            if (apiResp.data == null) {
                return Collections.<SearchSuggest>emptyList();
            }
            return apiResp.data;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(list2 -> {
            showSuggestions(str, list2);
        }, err -> {
            showSuggestions(str, Collections.emptyList());
        });
        disposables.add(disposable);
    }

    /**
     * Does nothing until onViewCreated has set recyclerView. The adapter and its listeners are
     * built once; the empty view's button and message are recomputed on every call, because the
     * host's search state and the active filters change between calls.
     */
    public void showSuggestions(String keyword, List<SearchSuggest> list) {
        if (recyclerView == null) {
            return;
        }
        contentMode = 1;
        if (suggestAdapter == null) {
            suggestAdapter = new SearchSuggestAdapter(suggestItems);
            // Rows that hold no single suggestion, such as section headers, ignore clicks.
            suggestAdapter.setOnItemClickListener((adapter, view, position) -> {
                SearchSuggestItem item = suggestItems.get(position);
                if (item.suggest == null) {
                    return;
                }
                String type = item.suggest.type;
                // The first two branches turn the value into a search tag or author tag for the
                // host; any other type submits the value as a keyword. onDismiss then clears the
                // suggestion list.
                if (EncodedStrings.EndReadModeStrings.decode("").equals(type)) {
                    ((SearchHost) requireActivity()).onTagSelected(Tag.newSearchTags(item.suggest.value), EncodedStrings.ProEditionKeys.decode(""), true);
                } else if (EncodedStrings.EndReadModeStrings.decode("").equals(type)) {
                    ((SearchHost) requireActivity()).onTagSelected(Tag.newSearchAuthors(item.suggest.value), EncodedStrings.ProEditionKeys.decode(""), true);
                } else {
                    ((SearchHost) requireActivity()).onSearchSubmitted(item.suggest.value, EncodedStrings.EndReadModeStrings.decode(""));
                }
                onDismiss();
            });
            // Tag chips inside a grouped row select that tag directly.
            suggestAdapter.setOnTagClickListener((tag, err) -> {
                ((SearchHost) requireActivity()).onTagSelected(tag, EncodedStrings.EndReadModeStrings.decode(""), true);
                onDismiss();
            });
            View emptyView = LayoutInflater.from(requireActivity()).inflate(R.layout.item_search_suggest_empty, null);
            emptyView.findViewById(R.id.explore_internet).setOnClickListener(view -> {
                ((SearchHost) requireActivity()).onCloseSearch();
            });
            suggestAdapter.setEmptyView(emptyView);
        }
        FrameLayout frameLayout = suggestAdapter.getEmptyLayout();
        if (frameLayout != null) {
            boolean hasSearchParams = ((SearchHost) requireActivity()).hasActiveSearch();
            // The explore button shows only when AndroidUtils.isSameLocaleTag() is false, no
            // filters are active and the host reports an active search; if any one of these fails,
            // it is hidden.
            if (!AndroidUtils.isSameLocaleTag() && SearchView.activeFilters.isEmpty() && hasSearchParams) {
                frameLayout.findViewById(R.id.explore_internet).setVisibility(View.VISIBLE);
            } else {
                frameLayout.findViewById(R.id.explore_internet).setVisibility(View.GONE);
            }
            TextView tvNotFound = frameLayout.findViewById(R.id.suggest_not_found);
            if (SearchView.activeFilters.isEmpty() && hasSearchParams) {
                tvNotFound.setText(R.string.search_no_result);
            } else {
                tvNotFound.setText(R.string.search_no_results_found);
            }
        }
        // The adapter is set on every call; this also replaces the results adapter when switching
        // back from result mode.
        recyclerView.setAdapter(suggestAdapter);
        recyclerView.setVisibility(View.VISIBLE);
        suggestItems.clear();
        suggestItems.addAll(buildSuggestItems(list));
        suggestAdapter.setKeyword(keyword);
        suggestAdapter.notifyDataSetChanged();
        hideHistory();
    }

    @Override
    public void onDismiss() {
        if (suggestAdapter == null) {
            return;
        }
        suggestItems.clear();
        suggestAdapter.notifyDataSetChanged();
        recyclerView.setAdapter(null);
    }

    /**
     * The popup menu's tag-edit, delete and rename callbacks do nothing on this screen.
     */
    @Override
    public void onTagEdit(ReadingData readingData, int i) {
    }

    @Override
    public void onDelete(ReadingData readingData, int i) {
    }

    @Override
    public void onRename(ReadingData readingData, int i) {
    }

    /**
     * Paging is recorded from the response before deleted entries are filtered out, so totalPages
     * reflects the server's count. Each kept item is stamped with the response's searchId and
     * marked fromServer, which makes resolveReadingData fetch the full reading before opening it.
     */
    public Observable<List<ReadingData>> searchRemote(String keyword, List<Tag> tags, int page, int rows) {
        List<String> tagNames = tags.stream().map(Tag::toString).collect(Collectors.toList());
        return ApiClient.getInstance().getApiServer().searchReadingList(keyword, tagNames, page, rows).map(apiResp -> {
            String searchId = apiResp.getSearchId();
            setPaging(page, apiResp.getTotalPage());
            if (apiResp.data == null) {
                return Collections.<ReadingData>emptyList();
            }
            return apiResp.data.stream().filter(resp -> !resp.deleted).map(resp -> {
                resp.item.searchId = searchId;
                resp.item.fromServer = true;
                resp.fillHighlightText();
                return resp.item;
            }).collect(Collectors.toList());
        });
    }

    /**
     * A reading passes the tag filter only if its tag names include every requested name. Example:
     * requested {a, b} and reading tags {a, c} leave {a} after retainAll, size 1 ≠ 2, so it is
     * skipped. It then matches if the keyword appears, ignoring case, in its title, name or
     * formatted author, and is added at most once. An empty keyword matches any reading with a
     * non-empty title, name or author.
     */
    private List<ReadingData> searchLocal(String keyword, List<Tag> tags) {
        List<ReadingData> ret = new ArrayList<>();
        String lowKeyword = keyword.toLowerCase();
        Set<String> targetTags = tags.stream().map(t -> t.name).collect(Collectors.toSet());
        for (ReadingData readingData : readings) {
            if (!targetTags.isEmpty()) {
                if (readingData.tags == null || readingData.tags.isEmpty()) {
                    continue;
                }
                Set<String> tagSet = readingData.tags.stream().map(tag -> tag.name).collect(Collectors.toSet());
                // Keep only readings that carry every requested tag
                tagSet.retainAll(targetTags);
                if (tagSet.size() != targetTags.size()) {
                    continue;
                }
            }
            if (!TextUtils.isEmpty(readingData.title) && readingData.title.toLowerCase().contains(lowKeyword)) {
                ret.add(readingData);
                continue;
            }
            if (!TextUtils.isEmpty(readingData.name) && readingData.name.toLowerCase().contains(lowKeyword)) {
                ret.add(readingData);
                continue;
            }
            String author = readingData.formatAuthor();
            if (!TextUtils.isEmpty(author) && author.toLowerCase().contains(lowKeyword)) {
                ret.add(readingData);
            }
        }
        return ret;
    }

    /**
     * Returns every local match as a single page and sets totalPages to 1, so hasMorePages turns
     * false; rows is never used.
     */
    public Observable<List<ReadingData>> searchLocalAsync(String keyword, List<Tag> tags, int page, int rows) {
        return Observable.<List<ReadingData>>create(emitter -> {
            setPaging(page, 1);
            emitter.onNext(searchLocal(keyword, tags));
            emitter.onComplete();
        });
    }

    @Override
    public void onQueryChanged(String keyword, List<Tag> tags, boolean refresh) {
        // Skips queries that arrive before the view exists or after it is gone.
        if (getContext() == null || historyView == null) return;
        hideHistory();
        if (!keyword.equals(searchKeyword) || refresh) {
            pageNumber = 0;
        }
        pageNumber++;
        searchKeyword = keyword;
        searchTags = tags;
        Observable<List<ReadingData>> observable;
        if (!TextUtils.isEmpty(keyword) || !tags.isEmpty()) {
            if (!AndroidUtils.isInternetConnected()) {
                observable = searchLocalAsync(keyword, tags, pageNumber, pageSize);
            } else {
                observable = searchRemote(keyword, tags, pageNumber, pageSize);
            }
        } else {
            observable = searchLocalAsync(keyword, tags, pageNumber, pageSize);
        }
        Disposable disposable = observable.subscribeOn(Schedulers.io()).map(list -> {
            list.sort((o1, o2) -> {
                // Each item's date falls back from readAt to updateAt to createAt and finally to
                // epoch 0. Example: readAt null and updateAt T sort by T.
                DateTime dt1 = Optional.ofNullable(o1.readAt).orElse(Optional.ofNullable(o1.updateAt).orElse(Optional.ofNullable(o1.createAt).orElse(new DateTime(0L))));
                DateTime dt2 = Optional.ofNullable(o2.readAt).orElse(Optional.ofNullable(o2.updateAt).orElse(Optional.ofNullable(o2.createAt).orElse(new DateTime(0L))));
                // Arguments are reversed so the newest comes first; the sort applies within each
                // page only, not across appended pages.
                return Long.compare(dt2.getValue(), dt1.getValue());
            });
            return list;
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> showResults(pageNumber, keyword, list),
                        throwable -> showResults(pageNumber, keyword, Collections.emptyList()));
        this.disposables.add(disposable);
    }

    /**
     * The adapter and its listeners are built once. Page 1 replaces the data; later pages are
     * appended and complete the load-more request. The adapter is attached only if another adapter
     * is showing, so appending keeps the scroll position.
     */
    public void showResults(int page, String keyword, List<ReadingData> list) {
        contentMode = 2;
        if (recentFilesAdapter == null) {
            recentFilesAdapter = new RecentFilesAdapter(new ArrayList<>());
            recentFilesAdapter.setTagDisplayMode(2);
            recentFilesAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
                // Offline or on the last page, load-more is marked finished instead of issuing a
                // query.
                if (!hasMorePages()) {
                    recentFilesAdapter.getLoadMoreModule().loadMoreEnd();
                    return;
                }
                loadNextPage();
            });
            recentFilesAdapter.addChildClickViewIds(R.id.iv_more);
            recentFilesAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                if (view.getId() == R.id.iv_more) {
                    ReadingData resolvedData = (ReadingData) recentFilesAdapter.getData().get(position);
                    // Server items are fetched before the popup opens; a failed fetch shows a
                    // toast instead. The popup reports its actions back to this fragment.
                    resolveReadingData(resolvedData, (readingData, throwable2) -> {
                        if (readingData == null) {
                            Toaster.showToastById(R.string.resource_not_found);
                            return;
                        }
                        new ReadingDataPopupMenu()
                                .setAnchorView(view)
                                .setHideActions(true)
                                .setPosition(position)
                                .setReadingData(readingData)
                                .setListener(this)
                                .show(this);
                    });
                }
            });
            recentFilesAdapter.setOnItemClickListener((adapter, view, position) -> {
                List<ReadingData> files = recentFilesAdapter.getData();
                // Guards against a stale click position after the data has been replaced.
                if (position < 0 || position >= files.size()) return;
                ReadingData fileItem = files.get(position);
                if (view.getId() != R.id.iv_more) {
                    ((SearchHost) requireActivity()).openSearchItem(fileItem.searchId, fileItem.title, fileItem.readingId, fileItem.paperId, fileItem.url);
                    EventTracker.getInstance().onSearchResultClicked();
                    // shareMissingFile is true here, so a reading whose local file is missing is
                    // downloaded first rather than opened.
                    resolveReadingData(fileItem, (result, throwable) -> {
                        if (result == null) {
                            Toaster.showToastById(R.string.resource_not_found);
                            return;
                        }
                        openReading(result, position, true);
                    });
                }
            });
        }
        recentFilesAdapter.setSearchKeyword(keyword);
        if (page > 1) {
            recentFilesAdapter.addData(list);
            recentFilesAdapter.getLoadMoreModule().loadMoreComplete();
        } else {
            recentFilesAdapter.setNewInstance(list);
        }
        if (!(recyclerView.getAdapter() instanceof RecentFilesAdapter)) {
            recyclerView.setAdapter(recentFilesAdapter);
        }
        // The empty view is set on every call, so an empty first page shows the no-results layout.
        recentFilesAdapter.setEmptyView(R.layout.partial_recent_files_search_empty);
        recyclerView.setVisibility(View.VISIBLE);
        hideHistory();
    }

    /**
     * Example: online with pageNumber 2 and totalPages 3 returns true; offline always returns
     * false.
     */
    public boolean hasMorePages() {
        if (!AndroidUtils.isInternetConnected()) {
            return false;
        }
        return pageNumber < totalPages;
    }

    public void loadNextPage() {
        if (!hasMorePages()) {
            return;
        }
        onQueryChanged(searchKeyword, searchTags, false);
    }

    /**
     * Called from inside the search observables on a background scheduler.
     */
    public void setPaging(int page, int total) {
        pageNumber = page;
        totalPages = total;
    }

    private void hideHistory() {
        historyView.setVisibility(View.GONE);
    }

    private void showHistory() {
        contentMode = 0;
        historyView.setVisibility(View.VISIBLE);
        historyView.refreshHistory();
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onSearchCleared() {
        // Disposing pending searches first stops a late result from replacing the history that is
        // about to show.
        clearDisposables();
        showHistory();
    }

    /**
     * Items not from the server are returned at once on the calling thread. Server items are
     * fetched by readingId through the view model, and the callback gets null when the fetch
     * yields no data.
     */
    private void resolveReadingData(ReadingData readingData, ResultCallback<ReadingData> resultCallback) {
        if (!readingData.fromServer) {
            resultCallback.onResult(readingData, null);
            return;
        }
        listViewModel.fetchReading(readingData.readingId, getViewLifecycleOwner(), (data, throwable) -> {
            resultCallback.onResult(data != null ? data.reading : null, throwable);
        });
    }

    /**
     * Rejects types that cannot be previewed. A missing file may first be downloaded. Otherwise
     * the read state is updated at the given position and the preview activity is started.
     */
    private void openReading(ReadingData readingData, int action, boolean shareMissingFile) {
        if (getActivity() == null) return;
        if (!readingData.isSupportsPreviewType()) {
            Toaster.showToastById(R.string.not_supports_preview_type_hint);
            return;
        }
        // A download starts only when shareMissingFile is set, the local path is empty or names no
        // existing file, and at least one of blobUploadId, shareId or link is present.
        if (shareMissingFile
                && (!StringHelper.isNullOrEmptyLength(readingData.filePath) ? !new File(readingData.filePath).exists() : true)
                && (!StringHelper.isNullOrEmptyLength(readingData.blobUploadId)
                || !StringHelper.isNullOrEmptyLength(readingData.shareId)
                || !StringHelper.isNullOrEmptyLength(readingData.link))) {
            downloadViewModel.startDownload(readingData, action, 0);
            return;
        }
        ReadingDataPartialReadState readingDataPartialReadState = new ReadingDataPartialReadState(readingData._id,
                readingData.readState);
        // A reading whose state equals the ProEditionKeys value keeps it; any other state,
        // including null, is replaced with the EndReadModeStrings value.
        if (!EncodedStrings.ProEditionKeys.decode("").equals(readingData.readState)) {
            readingDataPartialReadState.readState = EncodedStrings.EndReadModeStrings.decode("");
        } else {
            readingDataPartialReadState.readState = EncodedStrings.ProEditionKeys.decode("");
        }
        listViewModel.updateReadState(readingDataPartialReadState, action);
        startActivity(readingData.makeReadingDataPreviewIntent(requireActivity()));
    }

    @Override
    public void onMove(ReadingData readingData, int i) {
        // Passes 1 as startDownload's third argument, where openReading passes 0.
        downloadViewModel.startDownload(readingData, i, 1);
    }

    private void clearDisposables() {
        // clear disposes current subscriptions but leaves the container usable, so later queries
        // can still add to it.
        disposables.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops pending callbacks from touching views that no longer exist; the container stays
        // usable if the view is created again.
        clearDisposables();
    }
}
