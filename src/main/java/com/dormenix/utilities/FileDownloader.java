package com.dormenix.utilities;

import android.util.Pair;

import androidx.annotation.Nullable;

import com.dormenix.App;
import com.dormenix.common.ResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

/**
 * Downloads files over HTTP; progress goes to the callback as (bytes so far, total bytes), (-1, -1) on failure.
 */
public class FileDownloader {

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * The local file a download of the given link is kept in, named by the link's MD5 hash in the cache folder.
     */
    public static File getTempFile(String link) {
        return new File(App.getAppContext().getCacheDir(), AndroidUtils.md5Hex(link));
    }

    /**
     * Downloads url into file, on OkHttp's own thread, or on the calling thread when sync is set.
     */
    public static void downloadFile(String url, File file, boolean sync, @Nullable ResultCallback<Pair<Long, Long>> callback) {
        Call call = client.newCall(new Request.Builder().url(url).build());
        FileDownloadCallback downloadCallback = new FileDownloadCallback(callback, file);
        if (!sync) {
            call.enqueue(downloadCallback);
            return;
        }
        try {
            downloadCallback.onResponse(call, call.execute());
        } catch (IOException e) {
            downloadCallback.onFailure(call, e);
        }
    }

    /**
     * Writes body into file, telling the callback after each piece; the last call has bytes so far equal to the
     * total, also when the server gave no length.
     */
    static void writeBodyToFile(@Nullable ResponseBody body, File file, @Nullable ResultCallback<Pair<Long, Long>> callback) {
        if (body == null) {
            if (callback != null) {
                callback.onResult(Pair.create(-1L, -1L), new IOException());
            }
            return;
        }
        long total = body.contentLength();
        long soFar = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                soFar += read;
                if (callback != null && soFar != total) {
                    callback.onResult(Pair.create(soFar, total), null);
                }
            }
        } catch (IOException e) {
            file.delete();
            if (callback != null) {
                callback.onResult(Pair.create(-1L, -1L), e);
            }
            return;
        } finally {
            body.close();
        }
        if (callback != null) {
            callback.onResult(Pair.create(soFar, soFar), null);
        }
    }
}
