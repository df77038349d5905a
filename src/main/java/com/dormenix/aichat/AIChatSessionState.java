/*
 * Per-conversation state: loaded models kept both in order and by id, a LiveData carrying the
 * latest session data, and the Rx subscriptions to cancel. It also holds a loading flag and a page
 * counter. Callers call touch on activity so that isExpired measures idle time from the last
 * touch.
 */
package com.dormenix.aichat;

import androidx.lifecycle.MutableLiveData;

import com.dormenix.model.api.AIChatModel;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class AIChatSessionState {
    final String conversationId;
    final List<AIChatModel> models = new ArrayList<>();
    final HashMap<String, AIChatModel> modelsById = new HashMap<>();
    final MutableLiveData<AIChatSessionData> results = new MutableLiveData<>();
    final CompositeDisposable disposables = new CompositeDisposable();
    boolean loading = true;
    int pageCount = 0;
    long lastActivityMillis = System.currentTimeMillis();

    AIChatSessionState(String conversationId) {
        this.conversationId = conversationId;
    }

    void touch() {
        this.lastActivityMillis = System.currentTimeMillis();
    }

    /**
     * Expired only when idle time is strictly greater than the limit. For example, a last touch at
     * 1000 ms with a limit of 500 checked at 1500 gives 500, which is not expired.
     */
    boolean isExpired(long expireMillis) {
        return System.currentTimeMillis() - this.lastActivityMillis > expireMillis;
    }

    /**
     * CompositeDisposable.clear disposes the current subscriptions but keeps the container usable
     * for new ones. pageCount, results and the timestamp stay as they are.
     */
    void reset() {
        this.loading = false;
        this.disposables.clear();
        this.models.clear();
        this.modelsById.clear();
    }
}
