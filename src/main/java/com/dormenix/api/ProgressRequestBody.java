/*
 * Streams a file as an OkHttp request body in chunks of at most 4096 bytes, and reports the
 * running byte count to a listener after each chunk reaches the sink.
 */
package com.dormenix.api;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class ProgressRequestBody extends RequestBody {
    private final File file;

    private final String mediaType;

    private final ProgressListener listener;

    public ProgressRequestBody(File file, String mediaType, ProgressListener listener) {
        this.file = file;
        this.mediaType = mediaType;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(mediaType);
    }

    @Override
    public long contentLength() throws IOException {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = file.length();
        long uploaded = 0;
        Buffer buffer = new Buffer();
        try (Source source = Okio.source(file)) {
            long bytesRead;
            // Each read moves up to 4096 bytes into the buffer, and writing the whole buffer
            // empties it again, so it never holds more than one chunk; for a 10,000-byte file the
            // listener typically sees 4096, 8192 and 10000.
            while ((bytesRead = source.read(buffer, 4096)) != -1) {
                uploaded += bytesRead;
                sink.write(buffer, buffer.size());
                // The listener is called with no null check, so it must not be null.
                listener.onProgress(uploaded, total);
            }
        }
    }
}
