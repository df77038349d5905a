/*
 * Streams an AI summary from the API and publishes each parsed chunk through LiveData.
 * requestSummary sends a request and reads the response body line by line on an IO thread. It
 * keeps lines with a given prefix, strips a marker, parses each as JSON and emits it, until a
 * finish reason arrives or the body ends. While streaming is on, failures are retried every
 * second; a 429 reply with a matching body instead stops streaming and raises a new error.
 * cancelSummary turns streaming off, which ends the read loop, and disposes the subscription.
 */
package com.dormenix.summary;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.dormenix.App;
import com.dormenix.api.ApiClient;
import com.dormenix.model.api.AISummaryRequestBody;
import com.dormenix.model.api.AISummaryResponse;
import com.dormenix.pdf2html.ReadUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okio.BufferedSource;

import retrofit2.Response;
import retrofit2.adapter.rxjava3.HttpException;

import support.DialogKeys;
import support.Errors;

public class AISummaryViewModel extends ViewModel {

    private static final String LOG_TAG = Errors.decodeString("");
    private static final String LIMIT_ERROR_MESSAGE = DialogKeys.decodeString("");
    private final MutableLiveData<AISummaryChunk> summaryLiveData = new MutableLiveData<>();
    private Disposable requestDisposable;
    /**
     * Read by the loop and the retry logic on background threads, and written by requestSummary
     * and cancelSummary from the caller's thread.
     */
    private boolean streaming = true;

    public LiveData<AISummaryChunk> getSummary() {
        return summaryLiveData;
    }

    public void requestSummary(String title, String origin, String refer) {
        // Reset first, so a request made after cancelSummary can stream and retry again.
        streaming = true;
        AISummaryRequestBody body = new AISummaryRequestBody(
                title, origin, refer,
                ReadUtils.get().getTranslateTargetLanguage(App.getAppContext())
        );
        // Any earlier request must be cancelled first, because this assignment replaces the
        // previous disposable without disposing it.
        requestDisposable = ApiClient.getInstance()
                .getApiServer()
                .createAISummary(body)
                .flatMap(responseBodyApiResp -> Observable.<AISummaryResponse>create(emitter -> {
                    try {
                        BufferedSource source = responseBodyApiResp.source();
                        Gson gson = new Gson();
                        // The flag is checked once per line, so cancelling ends the loop only
                        // after the current blocking read returns.
                        while (streaming) {
                            String line = source.readUtf8Line();
                            // A null line means the body is exhausted.
                            if (line == null) {
                                break;
                            }
                            if (TextUtils.isEmpty(line)) {
                                continue;
                            }
                            try {
                                if (!line.startsWith(Errors.decodeString(""))) {
                                    continue;
                                }
                                line = line.replace(DialogKeys.decodeString(""), "");
                                if (TextUtils.isEmpty(line)) {
                                    continue;
                                }
                                // A parse failure is caught by the inner try, so one bad line is
                                // printed and skipped rather than failing the whole stream.
                                AISummaryResponse info = gson.fromJson(line, AISummaryResponse.class);
                                emitter.onNext(info);
                                // A non-empty finish reason stops reading once that chunk has been
                                // emitted.
                                if (!TextUtils.isEmpty(info.finish_reason)) {
                                    break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The body is closed here after the loop ends; the catch below does not
                        // close it.
                        responseBodyApiResp.close();
                        emitter.onComplete();
                    } catch (Exception e) {
                        String msg = e.getMessage();
                        // An exception whose message equals one string or contains another ends
                        // the stream quietly. Any other exception becomes an error, which
                        // retryWhen then examines.
                        if (!TextUtils.isEmpty(msg) && (Errors.decodeString("").equals(msg) || msg.contains(DialogKeys.decodeString("")))) {
                            emitter.onComplete();
                        } else {
                            emitter.tryOnError(e);
                        }
                    }
                }))
                .retryWhen(throwableObservable -> throwableObservable.flatMap(throwable -> {
                    // A 429 whose error body contains a given string turns streaming off and fails
                    // with a new exception. Reading the body with string() consumes it.
                    if (throwable instanceof HttpException) {
                        Response<?> response = ((HttpException) throwable).response();
                        if (response != null && response.code() == 429 && response.errorBody() != null) {
                            String message = response.errorBody().string();
                            if (!TextUtils.isEmpty(message) && message.contains(Errors.decodeString(""))) {
                                streaming = false;
                                return Observable.error(new Exception(DialogKeys.decodeString("")));
                            }
                        }
                    }
                    // Retries have no count limit and continue every second until streaming is
                    // turned off, after which the original error passes through.
                    if (streaming) {
                        return Observable.timer(1000L, TimeUnit.MILLISECONDS);
                    }
                    return Observable.error(throwable);
                }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> summaryLiveData.postValue(new AISummaryChunk(info)), throwable -> {
                    // Only an error with this exact message becomes a chunk carrying a finish
                    // reason. Any other error is just printed, and the observer receives nothing.
                    if (Errors.decodeString("").equals(throwable.getMessage())) {
                        summaryLiveData.postValue(new AISummaryChunk(DialogKeys.decodeString("")));
                    } else {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Works when nothing is running. Turning off streaming first also stops any retry decision
     * made after this point.
     */
    public void cancelSummary() {
        streaming = false;
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        requestDisposable = null;
    }
}
