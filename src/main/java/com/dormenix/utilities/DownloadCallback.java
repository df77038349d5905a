/*
 * Streams an OkHttp response body into a destination file and reports to a ResultCallback on the
 * main thread. It sends -1 with the exception on failure, values below 100 while bytes arrive, and
 * 100 once the file has been flushed.
 */
package com.dormenix.utilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import com.dormenix.common.ResultCallback;

class DownloadCallback implements Callback {
    final File destination;
    final ResultCallback callback;

    DownloadCallback(ResultCallback callback, File destination) {
        this.callback = callback;
        this.destination = destination;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        ThreadUtils.runOnMainThread(() -> {
            callback.onResult(-1, e);
        });
    }

    @Override
    public void onResponse(Call call, Response response) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = response.body().byteStream();
            final long totalBytes = response.body().contentLength();
            long currentBytes = 0;
            outputStream = new FileOutputStream(destination);
            int bytesRead;
            byte[] buffer = new byte[8192];
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
                currentBytes += bytesRead;
                // This is the percentage of the declared length; for example, 4096 of 8192 bytes
                // gives 50. Values of 100 are held back inside the loop, so 100 is sent only after
                // the flush.
                final int progress = (int) (currentBytes * 1.0f / totalBytes * 100);
                if (progress < 100)
                    ThreadUtils.runOnMainThread(() -> {
                        callback.onResult(progress, null);
                    });
            }
            outputStream.flush();
            // 传出100%的进度
            ThreadUtils.runOnMainThread(() -> {
                callback.onResult(100, null);
            });
        } catch (Exception e) {
            ThreadUtils.runOnMainThread(() -> {
                callback.onResult(-1, e);
            });
        } finally {
            AppConfigHelper.closeQuietly(inputStream);
            AppConfigHelper.closeQuietly(outputStream);
        }
    }
}
