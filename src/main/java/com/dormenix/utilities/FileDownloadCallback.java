/*
 * Handles the OkHttp result of a file download and reports to a callback whose value is a Pair of
 * longs. Failures are reported as Pair(-1, -1) with an exception. A successful response is checked
 * for the expected content type, then passed to FileDownloader.writeBodyToFile together with the
 * file and the callback.
 */
package com.dormenix.utilities;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dormenix.common.ResultCallback;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

class FileDownloadCallback implements Callback {
    /**
     * The callback may be null. Each use is checked, or it is passed on as is.
     */
    final ResultCallback<Pair<Long, Long>> callback;
    final File file;

    FileDownloadCallback(@Nullable ResultCallback<Pair<Long, Long>> callback, File file) {
        this.callback = callback;
        this.file = file;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        // Network-level failures such as timeouts or connection errors arrive here instead of
        // onResponse.
        if (callback != null) {
            callback.onResult(Pair.create(-1L, -1L), e);
        }
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        // Any old file is removed before writing, so no earlier content is left behind.
        if (file.exists()) {
            file.delete();
        }
        ResponseBody body = response.body();
        if (body != null) {
            MediaType contentType = body.contentType();
            // A body with no content type, or one whose type lacks the decoded substring, is
            // rejected before anything is written.
            if (contentType == null || !contentType.toString().contains(MediaSaver.decodeString(""))) {
                if (callback != null) {
                    callback.onResult(Pair.create(-1L, -1L), new Exception(Decoders.SyncStringCodec.decodeString("")));
                }
                return;
            }
        }
        FileDownloader.writeBodyToFile(body, file, callback);
    }
}
