/*
 * Callback that receives the bytes written so far and the total length.
 */
package com.dormenix.api;

public interface ProgressListener {
    void onProgress(long bytesWritten, long totalBytesLength);
}
