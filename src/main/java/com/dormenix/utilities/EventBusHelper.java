package com.dormenix.utilities;

import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.readinglist.ReadingListItemRequest;
import com.dormenix.service.transfer.DownloadTask;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper {

    public static void postReadingEvent(long taskId, String fileName,
                                        File file, String url,
                                        long totalFileSize, long downloadedSize,
                                        int notificationId, ReadingData readData) {
        DownloadTask task = new DownloadTask();
        task.state = 1;
        task.taskId = taskId;
        task.fileName = fileName;
        task.file = file;
        task.url = url;
        task.totalSize = totalFileSize;
        task.downloadedBytes = downloadedSize;
        task.progress = notificationId;
        task.readingData=readData;
        EventBus.getDefault().post(task);
    }

    public static void postStickyEvent(ReadingListItemRequest tag) {
        if (tag == null) {
            return;
        }
        EventBus.getDefault().postSticky(tag);
    }
}
