/*
 * Retrofit callback for a string-typed response, made for the search activity. A success is not
 * acted on, and a failure only prints its stack trace.
 */
package com.dormenix.search;

import com.dormenix.model.api.BaseResp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SearchActivityCallback implements Callback<BaseResp<String>> {
    final SearchActivity activity;

    SearchActivityCallback(SearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public void onResponse(Call<BaseResp<String>> call, Response<BaseResp<String>> response) {
    }

    @Override
    public void onFailure(Call<BaseResp<String>> call, Throwable th) {
        th.printStackTrace();
    }
}
