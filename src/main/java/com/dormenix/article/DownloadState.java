/*
 * Integer constants for download state: idle is 0, downloading is 1.
 */
package com.dormenix.article;

public interface DownloadState {
    int STATE_IDLE = 0;
    int STATE_DOWNLOADING = 1;
}
