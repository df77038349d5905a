/*
 * Keeps AI chat conversations for each reading id in a static map shared by every instance of this
 * view model, together with a per-instance LiveData for feedback results. Each session holds its
 * message list, a LiveData of AIChatSessionData, a loading flag, a retry counter and its own
 * disposables. sendMessage appends the user's message and an empty reply placeholder, then reads
 * the server's streamed answer on an io thread and appends each chunk to the placeholder on the
 * main thread. History loading, recommendations and deletions post updated snapshots to the same
 * LiveData. The reading id must be set through setReadingId, sendMessage or loadHistory before
 * getChatState returns a live session.
 */
package com.dormenix.aichat;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.dormenix.api.ApiClient;
import com.dormenix.model.api.AIChatContext;
import com.dormenix.model.api.AIChatDeleteHistoryRequestBody;
import com.dormenix.model.api.AIChatFeedbackRequestBody;
import com.dormenix.model.api.AIChatModel;
import com.dormenix.model.api.AIChatRecommendationRequestBody;
import com.dormenix.model.api.AIChatRecommendationResponse;
import com.dormenix.model.api.AIChatRequestBody;
import com.dormenix.model.api.AIChatResponse;
import com.dormenix.model.api.ReadingTagsResponse;
import com.dormenix.utilities.AppPrefs;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okio.BufferedSource;

import retrofit2.adapter.rxjava3.HttpException;

import strings.StringDecoder;

/**
 * Holds AI chat state per reading.
 * <p>
 * Each reading's state is kept in a shared cache and reported back to reading activities.
 * Sessions are capped to avoid unbounded retention.
 * Sessions unused for a fixed duration are released.
 */
public class AIChatViewModel extends ViewModel {
    private static final String TAGS_TEXT = ReadingTagsResponse.decode("");
    private static final String DECODED_TEXT = StringDecoder.decode("");
    private static final String TAGS_TEXT_EXTRA = ReadingTagsResponse.decode("");

    /**
     * Once this many sessions are held and none has gone idle, creating a new session first drops
     * the least recently used one, so the map never grows past five entries.
     */
    private static final int MAX_CACHED_SESSIONS = 5;
    /**
     * 30 minutes: 30 * 60 * 1000 = 1,800,000 ms of inactivity before a session counts as expired
     * during eviction.
     */
    private static final long IDLE_TIMEOUT_MS = 30 * 60 * 1000L;

    /**
     * Static, so sessions outlive any single view model and are shared by all of them; entries
     * leave only through eviction, removeSession or clearAllSessions.
     */
    private static final HashMap<String, AIChatSessionState> sessions = new HashMap<>();
    /**
     * Per instance, unlike sessions; only sendFeedback posts to it.
     */
    private final MutableLiveData<AIChatFeedbackResult> feedbackResult = new MutableLiveData<>();
    private String currentReadingId;
    /**
     * Holds only the feedback request; session requests go into each session's own disposables, so
     * clearing this view model does not stop them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Static list that gains one entry for each streamed answer ending with a finish reason; it is
     * emptied only when the whole history is deleted.
     */
    private static List<DebugAIChatPrompt> debugPrompts = new ArrayList<>();

    /**
     * With no reading id set yet, this returns a new LiveData holding empty data that nothing ever
     * posts to, so observers must subscribe after the id is set to see updates.
     */
    public LiveData<AIChatSessionData> getChatState() {
        AIChatSessionState session = getCurrentSession();
        if (session == null) {
            MutableLiveData<AIChatSessionData> empty = new MutableLiveData<>();
            empty.setValue(new AIChatSessionData());
            return empty;
        }
        return session.results;
    }

    public LiveData<AIChatFeedbackResult> getFeedbackResult() {
        return feedbackResult;
    }

    /**
     * Also creates or touches the session so it is cached before the first request.
     */
    public void setReadingId(String readingId) {
        currentReadingId = readingId;
        getSession(readingId);
    }

    /**
     * On a miss, eviction runs before the new session is inserted, so the new session can never
     * evict itself; on a hit, touch is called on the existing session.
     */
    private static AIChatSessionState getSession(String readingId) {
        AIChatSessionState session = sessions.get(readingId);
        if (session == null) {
            evictStaleSessions();
            session = new AIChatSessionState(readingId);
            sessions.put(readingId, session);
        } else {
            session.touch();
        }
        return session;
    }

    /**
     * Example: with five sessions and none expired, the one with the smallest lastActivityMillis
     * is removed, leaving four, and getSession then adds the new one. If any session has expired,
     * only the expired ones are removed and the least-recently-used step is skipped.
     */
    private static void evictStaleSessions() {
        if (sessions.isEmpty()) return;

        List<String> toRemove = new ArrayList<>();
        for (Map.Entry<String, AIChatSessionState> entry : sessions.entrySet()) {
            if (entry.getValue().isExpired(IDLE_TIMEOUT_MS)) {
                toRemove.add(entry.getKey());
            }
        }

        // Nothing expired but the cache is full: drop the least recently used session
        if (toRemove.isEmpty() && sessions.size() >= MAX_CACHED_SESSIONS) {
            // Starting at Long.MAX_VALUE lets the first entry always become the initial candidate.
            long oldestTime = Long.MAX_VALUE;
            String oldestKey = null;
            for (Map.Entry<String, AIChatSessionState> entry : sessions.entrySet()) {
                if (entry.getValue().lastActivityMillis < oldestTime) {
                    oldestTime = entry.getValue().lastActivityMillis;
                    oldestKey = entry.getKey();
                }
            }
            if (oldestKey != null) {
                toRemove.add(oldestKey);
            }
        }

        // Keys are collected first and removed here, because removing inside the entrySet loop
        // would throw ConcurrentModificationException; each removed session is also reset.
        for (String key : toRemove) {
            AIChatSessionState removed = sessions.remove(key);
            if (removed != null) {
                removed.reset();
            }
        }
    }

    public static void removeSession(String readingId) {
        // A null or empty id is ignored.
        if (TextUtils.isEmpty(readingId)) return;
        AIChatSessionState session = sessions.remove(readingId);
        if (session != null) {
            session.reset();
        }
    }

    /**
     * Resets every session before dropping the map entries.
     */
    public static void clearAllSessions() {
        for (AIChatSessionState session : sessions.values()) {
            session.reset();
        }
        sessions.clear();
    }

    /**
     * Returns null without a reading id; otherwise it goes through getSession, which creates the
     * session if it is missing.
     */
    private AIChatSessionState getCurrentSession() {
        if (TextUtils.isEmpty(currentReadingId)) return null;
        return getSession(currentReadingId);
    }

    /**
     * Falls back to a fresh empty snapshot when the LiveData holds no value yet, so callers never
     * see null.
     */
    private AIChatSessionData currentStateOf(AIChatSessionState session) {
        AIChatSessionData value = session.results.getValue();
        return value != null ? value : new AIChatSessionData();
    }

    /**
     * A new message first ends any unfinished reply in the same session. It then appends the user
     * model and a reply placeholder to session.models and posts a snapshot whose relatedModels is
     * that same list, so later changes to the models show up in it. The stream that follows fills
     * the placeholder.
     */
    public void sendMessage(String readingId, String shareId, String chatContent, String selectedText, String refMsgId, List<AIChatContext> contextList, boolean isNewSession) {
        currentReadingId = readingId;
        AIChatSessionState session = getSession(readingId);
        cancelPendingResponse(session);

        // loading keeps the read loop and the retries going; pageCount counts retries for this
        // message and starts again at zero.
        session.loading = true;
        session.pageCount = 0;

        AIChatModel userChatModel = new AIChatModel();
        userChatModel.role = ReadingTagsResponse.decode("");
        userChatModel.content = chatContent;
        userChatModel.ref_msg_id = refMsgId;
        userChatModel.contexts = contextList;
        userChatModel.share_ids.add(shareId);
        session.models.add(userChatModel);

        AIChatModel aiChatModel = new AIChatModel();
        aiChatModel.role = StringDecoder.decode("");
        // The thinking start time is recorded now; the first chunk with content later sets
        // thinkEndAt when thinkStatus still matches the value the subscriber checks.
        aiChatModel.thinkBeginAt = System.currentTimeMillis();
        aiChatModel.content = "";
        if (AppPrefs.loadBooleanFalse()) {
            aiChatModel.thinkStatus = ReadingTagsResponse.decode("");
        } else {
            aiChatModel.thinkStatus = StringDecoder.decode("");
        }
        session.models.add(aiChatModel);

        AIChatSessionData sessionData = new AIChatSessionData();
        sessionData.answer = ReadingTagsResponse.decode("");
        sessionData.selectedModel = aiChatModel;
        // Points at the placeholder, which is the last entry just added.
        sessionData.selectedIndex = session.models.size() - 1;
        sessionData.relatedModels = session.models;

        session.results.postValue(sessionData);

        AIChatRequestBody request = new AIChatRequestBody(readingId, shareId, chatContent, selectedText, refMsgId, contextList, isNewSession);

        // flatMap turns the single HTTP response body into an Observable that emits one parsed
        // AIChatResponse per streamed line.
        Disposable disposable = ApiClient.getInstance().getApiServer()
                .createAIChat(request)
                .flatMap(responseBody -> Observable.<AIChatResponse>create(emitter -> {
                    try {
                        // Read the streamed answer line by line until a finish reason arrives
                        BufferedSource source = responseBody.source();
                        Gson gson = new Gson();
                        // Checked before every line, so cancelPendingResponse or a rejection in
                        // the retry step (both clear loading) stops reading at the next line.
                        while (session.loading) {
                            // readUtf8Line returns null at the end of the stream, which ends the
                            // loop normally.
                            String strRet = source.readUtf8Line();
                            if (strRet == null) break;
                            // Blank lines and lines without the expected prefix are skipped; the
                            // marker is stripped before parsing.
                            if (TextUtils.isEmpty(strRet) || !strRet.startsWith(StringDecoder.decode(""))) continue;

                            strRet = strRet.replace(ReadingTagsResponse.decode(""), "");
                            if (TextUtils.isEmpty(strRet)) continue;

                            // A line that fails to parse is logged and skipped, and the stream
                            // continues.
                            try {
                                AIChatResponse chatResponse = gson.fromJson(strRet, AIChatResponse.class);
                                emitter.onNext(chatResponse);
                                // A non-empty finish_reason is the last chunk: it is still
                                // emitted, the request and raw line are stored in debugPrompts,
                                // and reading stops.
                                if (!TextUtils.isEmpty(chatResponse.finish_reason)) {
                                    DebugAIChatPrompt debugPrompt = new DebugAIChatPrompt();
                                    debugPrompt.request = new Gson().toJson(request);
                                    debugPrompt.response = strRet;
                                    debugPrompts.add(debugPrompt);
                                    break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs both after a finish reason and after loading was cleared, so a
                        // cancelled stream completes instead of failing.
                        responseBody.close();
                        emitter.onComplete();
                    } catch (Exception e) {
                        // Exceptions whose message equals or contains particular constants end the
                        // stream quietly with onComplete, so they skip both the retry step and the
                        // error handler; other exceptions go to tryOnError, which does not signal
                        // once the stream is disposed.
                        String errorMessage = e.getMessage();
                        if (!TextUtils.isEmpty(errorMessage)) {
                            if (StringDecoder.decode("").equals(errorMessage) || errorMessage.contains(ReadingTagsResponse.decode(""))) {
                                emitter.onComplete();
                                return;
                            }
                        }
                        emitter.tryOnError(e);
                    }
                })).retryWhen(observable -> observable.flatMap(t -> {
                    // Some server rejections stop the stream, anything else is retried a limited number of times
                    if (t instanceof HttpException) {
                        retrofit2.Response<?> errorResponse = ((HttpException) t).response();
                        if (errorResponse != null && errorResponse.errorBody() != null) {
                            // The error body is read once here and only used for the 429 and 422
                            // checks.
                            String errorBytes = errorResponse.errorBody().string();
                            if (errorResponse.code() == 429) {
                                if (!TextUtils.isEmpty(errorBytes) && errorBytes.contains(StringDecoder.decode(""))) {
                                    session.loading = false;
                                    return Observable.error(new Exception(ReadingTagsResponse.decode("")));
                                }
                            } else if (errorResponse.code() == 422) {
                                if (!TextUtils.isEmpty(errorBytes) && errorBytes.contains(StringDecoder.decode(""))) {
                                    session.loading = false;
                                    return Observable.error(new Exception(ReadingTagsResponse.decode("")));
                                }
                            }
                        }
                    }
                    if (session.loading) {
                        if (session.pageCount < 10) {
                            session.pageCount++;
                            return Observable.timer(1000, TimeUnit.MILLISECONDS);
                        }
                    }
                    return Observable.error(t);
                }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    AIChatSessionData data = currentStateOf(session);
                    AIChatModel lastModel = findLastAssistantMessage(data);
                    if (lastModel != null) {
                        if (lastModel.thinkEndAt == 0 && !TextUtils.isEmpty(response.content) && ReadingTagsResponse.decode("").equals(lastModel.thinkStatus)) {
                            lastModel.thinkEndAt = System.currentTimeMillis();
                            lastModel.thinkStatus = StringDecoder.decode("");
                        }

                        if (TextUtils.isEmpty(response.content) && TextUtils.isEmpty(response.finish_reason) && !TextUtils.isEmpty(response.reasoning_content)) {
                            if (lastModel.reasoning_content == null) {
                                lastModel.reasoning_content = "";
                            }
                            lastModel.reasoning_content += response.reasoning_content;
                        }

                        if (!TextUtils.isEmpty(response.content)) {
                            if (lastModel.content == null) {
                                lastModel.content = "";
                            }
                            lastModel.content += response.content;
                        }

                        if (!TextUtils.isEmpty(response.finish_reason)) {
                            lastModel.finish_reason = response.finish_reason;
                            // data.prompt takes the finish reason, so observers can tell the reply
                            // ended.
                            data.prompt = response.finish_reason;
                            if (response.qa_data != null && ReadingTagsResponse.decode("").equals(response.finish_reason)) {
                                if (!TextUtils.isEmpty(response.qa_data.q_msg_id)) {
                                    // Scans from the end so the server id goes to the newest model
                                    // of the matching role that has no id yet; older models
                                    // already carry theirs.
                                    for (int i = session.models.size() - 1; i >= 0; i--) {
                                        AIChatModel model = session.models.get(i);
                                        if (StringDecoder.decode("").equals(model.role) && TextUtils.isEmpty(model.msg_id)) {
                                            model.msg_id = response.qa_data.q_msg_id;
                                            break;
                                        }
                                    }
                                }
                                if (!TextUtils.isEmpty(response.qa_data.a_msg_id)) {
                                    for (int i = session.models.size() - 1; i >= 0; i--) {
                                        AIChatModel model = session.models.get(i);
                                        if (ReadingTagsResponse.decode("").equals(model.role) && TextUtils.isEmpty(model.msg_id)) {
                                            model.msg_id = response.qa_data.a_msg_id;
                                            // Suggestions are only replaced when the server sent
                                            // some, so an empty list from history loading or
                                            // creation stays in place.
                                            if (response.qa_data.suggestions != null) {
                                                model.suggestions = response.qa_data.suggestions;
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    data.answer = StringDecoder.decode("");
                    session.results.postValue(data);
                }, throwable -> {
                    AIChatSessionData data = currentStateOf(session);
                    AIChatModel lastModel = findLastAssistantMessage(data);
                    if (StringDecoder.decode("").equals(throwable.getMessage())) {
                        data.prompt = ReadingTagsResponse.decode("");
                        if (lastModel != null) {
                            lastModel.finish_reason = StringDecoder.decode("");
                        }
                        data.answer = ReadingTagsResponse.decode("");
                        data.summary = StringDecoder.decode("");
                        session.results.postValue(data);
                    } else if (ReadingTagsResponse.decode("").equals(throwable.getMessage())) {
                        data.prompt = StringDecoder.decode("");
                        if (lastModel != null) {
                            lastModel.finish_reason = ReadingTagsResponse.decode("");
                        }
                        data.answer = StringDecoder.decode("");
                        data.summary = ReadingTagsResponse.decode("");
                        session.results.postValue(data);
                    } else {
                        data.answer = StringDecoder.decode("");
                        data.summary = ReadingTagsResponse.decode("");
                        if (lastModel != null) {
                            lastModel.finish_reason = StringDecoder.decode("");
                        }
                        session.results.postValue(data);
                    }
                });

        // Tracked per session so cancelPendingResponse and session reset can stop this stream even
        // after the view model is cleared.
        session.disposables.add(disposable);
    }

    /**
     * Besides returning the newest model with the reply role, this moves the snapshot's selection
     * to it. It returns null when the list is empty or holds no such model.
     */
    private static AIChatModel findLastAssistantMessage(AIChatSessionData data) {
        int count = data.relatedModels.size();
        if (count == 0) return null;

        for (int i = count - 1; i >= 0; i--) {
            AIChatModel model = data.relatedModels.get(i);
            if (StringDecoder.decode("").equals(model.role)) {
                data.selectedIndex = i;
                data.selectedModel = model;
                return model;
            }
        }
        return null;
    }

    /**
     * Does not change currentReadingId; the recommendation is written into the session's current
     * snapshot, and an error only updates answer and summary.
     */
    public void fetchRecommendations(String reading_id, String share_id) {
        AIChatSessionState session = getSession(reading_id);
        AIChatRecommendationRequestBody requestBody = new AIChatRecommendationRequestBody();
        requestBody.reading_id = reading_id;
        requestBody.share_ids.add(share_id);

        Disposable disposable = ApiClient.getInstance().getApiServer()
                .getAIChatRecommendations(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    AIChatSessionData data = currentStateOf(session);
                    data.answer = StringDecoder.decode("");
                    data.recommendation = (AIChatRecommendationResponse) resp.data;
                    data.summary = ReadingTagsResponse.decode("");
                    session.results.postValue(data);
                }, error -> {
                    AIChatSessionData data = currentStateOf(session);
                    data.answer = StringDecoder.decode("");
                    data.summary = ReadingTagsResponse.decode("");
                    session.results.postValue(data);
                });
        session.disposables.add(disposable);
    }

    /**
     * A session that already holds models is restored from memory with no request, into a new list
     * rather than the session's own. Otherwise the server history replaces the snapshot's model
     * list.
     */
    public void loadHistory(String reading_id) {
        currentReadingId = reading_id;
        AIChatSessionState session = getSession(reading_id);

        if (!session.models.isEmpty()) {
            AIChatSessionData restored = new AIChatSessionData();
            restored.relatedModels.addAll(session.models);
            restored.answer = StringDecoder.decode("");
            restored.summary = ReadingTagsResponse.decode("");
            session.results.postValue(restored);
            return;
        }

        Disposable disposable = ApiClient.getInstance().getApiServer()
                .getAIChatHistories(reading_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    AIChatSessionData data = currentStateOf(session);
                    data.relatedModels.clear();
                    // An empty or missing history leaves the model list cleared and posts only the
                    // answer state.
                    if (resp.data == null || resp.data.isEmpty()) {
                        data.answer = ReadingTagsResponse.decode("");
                        session.results.postValue(data);
                    } else {
                        // Null fields are replaced with empty values so later code can append to
                        // them and iterate over them.
                        for (AIChatModel chatModel : resp.data) {
                            if (chatModel.suggestions == null) {
                                chatModel.suggestions = new ArrayList<>();
                            }
                            if (chatModel.share_ids == null) {
                                chatModel.share_ids = new ArrayList<>();
                            }
                            if (chatModel.contexts == null) {
                                chatModel.contexts = new ArrayList<>();
                            }
                            if (chatModel.content == null) {
                                chatModel.content = "";
                            }
                            if (chatModel.reasoning_content == null) {
                                chatModel.reasoning_content = "";
                            }
                            if (!TextUtils.isEmpty(chatModel.msg_id)) {
                                // modelsById fills in list order, so a ref_msg_id resolves only to
                                // a message seen earlier in this response or kept from an earlier
                                // load. Example: if B refers to A and A comes before B,
                                // B.ref_chat_model is set; if A comes after B, the lookup finds
                                // nothing and B.ref_chat_model is null.
                                session.modelsById.put(chatModel.msg_id, chatModel);
                            }
                            if (!TextUtils.isEmpty(chatModel.ref_msg_id)) {
                                chatModel.ref_chat_model = session.modelsById.get(chatModel.ref_msg_id);
                            }
                            // Every loaded model gets a non-empty finish reason, so
                            // cancelPendingResponse never treats a history entry as an unfinished
                            // reply.
                            chatModel.finish_reason = StringDecoder.decode("");
                            if (TextUtils.isEmpty(chatModel.reasoning_content)) {
                                chatModel.thinkStatus = ReadingTagsResponse.decode("");
                            } else {
                                chatModel.thinkStatus = StringDecoder.decode("");
                            }
                        }

                        data.relatedModels.addAll(resp.data);
                        // Caching the list in the session makes the next loadHistory for this
                        // reading take the in-memory branch.
                        session.models.clear();
                        session.models.addAll(resp.data);
                        data.answer = ReadingTagsResponse.decode("");
                        data.summary = StringDecoder.decode("");
                        session.results.postValue(data);
                    }
                }, throwable -> {
                    AIChatSessionData data = currentStateOf(session);
                    data.answer = StringDecoder.decode("");
                    data.summary = ReadingTagsResponse.decode("");
                    session.results.postValue(data);
                });

        session.disposables.add(disposable);
    }

    /**
     * An empty msg_id sends no ids and, on success, clears the whole local history and
     * debugPrompts. A non-empty one removes only the first model with that id. Local state changes
     * only when resp.code is 200.
     */
    public void deleteHistory(String reading_id, String msg_id) {
        AIChatSessionState session = getSession(reading_id);
        AIChatDeleteHistoryRequestBody requestBody = new AIChatDeleteHistoryRequestBody();
        requestBody.reading_id = reading_id;
        if (!TextUtils.isEmpty(msg_id)) {
            requestBody.msg_ids.add(msg_id);
        }

        Disposable disposable = ApiClient.getInstance().getApiServer()
                .deleteHistories(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    AIChatSessionData data = currentStateOf(session);
                    data.answer = StringDecoder.decode("");
                    if (resp.code == 200) {
                        data.summary = ReadingTagsResponse.decode("");
                        data.models.clear();
                        data.deletedMsgId = null;
                        if (!TextUtils.isEmpty(msg_id)) {
                            // Only a single message was deleted
                            data.deletedMsgId = msg_id;
                            // If no model has the id, the list is left unchanged, but deletedMsgId
                            // is still reported.
                            int targetIndex = -1;
                            for (int i = 0; i < session.models.size(); i++) {
                                AIChatModel model = session.models.get(i);
                                if (msg_id.equals(model.msg_id)) {
                                    targetIndex = i;
                                    break;
                                }
                            }
                            if (targetIndex > -1) {
                                session.models.remove(targetIndex);
                            }
                        } else {
                            session.models.clear();
                            debugPrompts.clear();
                        }
                        // The snapshot now shares the session's own list, so later edits to either
                        // are seen by both.
                        data.relatedModels = session.models;
                        data.summary = StringDecoder.decode("");
                    } else {
                        data.summary = ReadingTagsResponse.decode("");
                    }
                    session.results.postValue(data);
                }, throwable -> {
                    AIChatSessionData data = currentStateOf(session);
                    data.answer = ReadingTagsResponse.decode("");
                    data.summary = StringDecoder.decode("");
                    session.results.postValue(data);
                });
        session.disposables.add(disposable);
    }

    /**
     * Posts a result only when resp.code is 200; failures are dropped without any update.
     */
    public void sendFeedback(String msg_id, int like) {
        AIChatFeedbackRequestBody requestBody = new AIChatFeedbackRequestBody();
        requestBody.msg_id = msg_id;
        requestBody.feedback_type = like;

        Disposable disposable = ApiClient.getInstance().getApiServer()
                .feedbackAIChat(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    if (resp.code == 200) {
                        feedbackResult.postValue(new AIChatFeedbackResult(msg_id, like));
                    }
                }, error -> {
                    // Do nothing
                });
        // Kept in this instance's disposables, so clearing the view model cancels a feedback
        // request still in flight.
        disposables.add(disposable);
    }

    /**
     * Only acts when the last model has the reply role and no finish reason, meaning its stream is
     * still filling it. Clearing loading stops the read loop and retries, clearing disposables
     * disposes the stream, and setting a finish reason keeps a later call from running this again.
     */
    private void cancelPendingResponse(AIChatSessionState session) {
        int count = session.models.size();
        if (count > 0) {
            AIChatModel lastModel = session.models.get(count - 1);
            if (StringDecoder.decode("").equals(lastModel.role) && TextUtils.isEmpty(lastModel.finish_reason)) {
                session.loading = false;
                session.disposables.clear();
                lastModel.finish_reason = ReadingTagsResponse.decode("");
            }
        }
    }

    /**
     * Returns the shared list itself, not a copy.
     */
    public static List<DebugAIChatPrompt> getDebugPrompts() {
        return debugPrompts;
    }

    /**
     * Disposes only the feedback request; session streams and cached sessions stay in the static
     * map until they are evicted or removed.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.dispose();
    }
}
