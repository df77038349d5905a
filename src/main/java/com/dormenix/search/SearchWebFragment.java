/*
 * Web search page. Each query change cancels any pending request, shows a loading view, fetches
 * results on an IO thread and replaces the list contents on the main thread. Three views share the
 * screen (history, loading and results), and showLoading, showResults and onSearchCleared switch
 * their visibility. Clicking a result reports it to the host activity and opens its URL in an
 * in-app web page. The host activity must implement SearchHost, because it is cast to that type
 * both on view creation and on click.
 */
package com.dormenix.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormenix.R;
import com.dormenix.api.ApiClient;
import com.dormenix.database.readinglist.Tag;
import com.dormenix.model.api.SearchWebResponse;
import com.dormenix.utilities.AndroidUtils;
import com.dormenix.utilities.EventTracker;
import com.dormenix.utilities.Toaster;
import com.dormenix.webview.H5Activity;
import com.dormenix.widget.DividerItemDecoration2;

import dagger.hilt.android.AndroidEntryPoint;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@AndroidEntryPoint
public class SearchWebFragment extends com.dormenix.search.Hilt_SearchWebFragment implements SearchViewCallbacks {

    public static SearchWebFragment newInstance() {
        SearchWebFragment fragment = new SearchWebFragment();
        return fragment;
    }

    private SearchHistoryView historyView;
    private RecyclerView resultList;
    private LinearLayout loadingView;

    /**
     * Shared by reference with the adapter and refilled in place, so the adapter shows whatever
     * this list holds at the next notify.
     */
    private final List<SearchWebResponse> results = new ArrayList<>();
    private com.dormenix.search.WebSearchAdapter searchAdapter;

    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(@NonNull @org.jetbrains.annotations.NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_web_layout, null);
    }

    @Override
    public void onViewCreated(@NonNull @org.jetbrains.annotations.NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        historyView = view.findViewById(R.id.search_history_view);
        // Throws ClassCastException unless the hosting activity implements SearchHost.
        historyView.setISearchParent((com.dormenix.search.SearchHost) requireActivity());

        loadingView = view.findViewById(R.id.search_loading);
        resultList = view.findViewById(R.id.web_search_list);
        resultList.setLayoutManager(new LinearLayoutManager(requireActivity()));
        int dividerColor = AndroidUtils.resolveThemeColor(requireActivity(), R.attr.baseBackgroundSecond);
        resultList.addItemDecoration(new DividerItemDecoration2(1.0, dividerColor));
        // Dragging the results list hides the keyboard.
        resultList.addOnScrollListener(new WebScrollListener(this));

        searchAdapter = new WebSearchAdapter(results);
        searchAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
        });
        searchAdapter.setOnItemClickListener((adapter, view12, position) -> {
            SearchWebResponse searchWebResponse = results.get(position);
            EventTracker.getInstance().trackWebSearchClick();
            SearchHost host = (SearchHost) requireActivity();
            // The host is told about the click before the URL check, so a result with an empty URL
            // is still reported and then shows only an error toast.
            host.openSearchItem(searchWebResponse.item.searchId, searchWebResponse.item.title, null, null, searchWebResponse.item.url);
            if (TextUtils.isEmpty(searchWebResponse.item.url)) {
                Toaster.showToastById(R.string.internal_error);
                return;
            }
            H5Activity.start(requireActivity(), searchWebResponse.item.url, "");
        });
        resultList.setAdapter(searchAdapter);
        // The adapter shows this empty layout while results is empty, for example after a blank
        // query or a failed request.
        searchAdapter.setEmptyView(R.layout.partial_recent_files_search_empty);
    }

    private void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        resultList.setVisibility(View.GONE);
        historyView.setVisibility(View.GONE);
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Handle to the request in flight. Disposing it drops the pending result, so an older query
     * cannot overwrite the list of a newer one.
     */
    Disposable searchRequest;
    /**
     * Reset to null when the server returns no data or the request fails.
     */
    private String currentQuery = null;

    private void cancelSearch() {
        if (searchRequest != null && !searchRequest.isDisposed()) {
            searchRequest.dispose();
        }
    }

    @Override
    public void onQueryChanged(String name, List<Tag> tags, boolean reset) {
        // Cancelling first leaves only the latest request alive: typing "ab" after "a" disposes
        // the "a" request before the "ab" request starts.
        cancelSearch();
        currentQuery = name;
        if (TextUtils.isEmpty(name)) {
            // A null or empty query shows an empty result list at once, with no network call.
            showResults(name, Collections.emptyList());
            return;
        } else {
            showLoading();
        }
        searchRequest = ApiClient.getInstance().getApiServer().searchInternet(name).map(listBaseBookResp -> {
            // Every kept result is tagged with the response-level search id, so a click can pass
            // that id to the host.
            String searchId = listBaseBookResp.getSearchId();
            List<SearchWebResponse> result = new ArrayList<>();
            // Null data yields an empty list, which shows the empty view.
            if (listBaseBookResp.data == null) {
                currentQuery = null;
                return result;
            }
            for (SearchWebResponse item : listBaseBookResp.data) {
                // Deleted entries are skipped; for example, five items with two deleted give three
                // rows.
                if (item.deleted) {
                    continue;
                }
                item.item.searchId = searchId;
                result.add(item);
            }
            return result;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(searchWebResponses -> {
            showResults(name, searchWebResponses);
        }, throwable -> {
            // On error the list is emptied, not left holding the previous query's results.
            currentQuery = null;
            showResults(name, Collections.emptyList());
        });
    }

    private void showResults(String query, List<SearchWebResponse> responses) {
        // Skips a result that arrives after the fragment has been detached from its context.
        if (getContext() == null) {
            return;
        }
        hideLoading();
        historyView.setVisibility(View.GONE);
        // The query is set before notify, so rebound rows highlight the new term.
        searchAdapter.setQuery(query);
        results.clear();
        results.addAll(responses);
        searchAdapter.notifyDataSetChanged();
        // Marks loading as finished for this list, so no further load-more is triggered.
        searchAdapter.getLoadMoreModule().loadMoreEnd();
        resultList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuggestionsChanged(String name, List<Tag> tags) {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onSearchCleared() {
        // Cancelling prevents a late response from replacing the history view with results.
        cancelSearch();
        results.clear();
        searchAdapter.notifyDataSetChanged();
        resultList.setVisibility(View.GONE);
        historyView.setVisibility(View.VISIBLE);
        // Reloads the history each time the page returns to its history state.
        historyView.refreshHistory();
        hideLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here stops a pending request from delivering into a destroyed fragment.
        cancelSearch();
    }
}
