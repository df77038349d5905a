package com.dormenix.service.transfer;

import com.dormenix.database.readinglist.ReadingData;

import java.io.File;

import javax.annotation.Nullable;

public class DownloadTask extends TaskBase {
    /**
     * download file url
     */
    public String url;
    /**
     * task id
     */
    public long taskId;
    /**
     * download dest file
     */
    public File file;
    /**
     * download file name
     */
    public String fileName;
    /**
     * download progress
     */
    public int progress;

    public long totalSize;
    public long downloadedBytes;
    @Nullable
    public ReadingData readingData;
}
