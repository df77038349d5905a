/*
 * Runs file downloads in a foreground IntentService. startDownload packs the URL, title, task id
 * and destination file into an intent. onStartCommand posts the ongoing notification for each
 * start, then the base class queues the intent. onHandleIntent takes queued intents one at a time
 * on its worker thread and passes matching ones to processDownload, which reports progress as
 * EventBusHelper events keyed by task id.
 */
package com.dormenix.service;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.dormenix.R;
import com.dormenix.database.AppDatabase;
import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.readinglist.ReadingListUiState;
import com.dormenix.utilities.DateFormatter;
import com.dormenix.utilities.EventBusHelper;
import com.dormenix.utilities.FileDownloader;
import com.dormenix.utilities.LogUtils;

import java.io.File;

public class DownloadService extends IntentService {


    private static final String EXTRA_URL = ReadingListUiState.decodeString("");
    private static final String EXTRA_SOURCE = ReadingListUiState.decodeString("");

    /**
     * One fixed id is used for every startForeground call, so each new start replaces the current
     * notification instead of adding another.
     */
    private static final int FOREGROUND_NOTIFICATION_ID = 2;

    public DownloadService() {
        super(ReadingListUiState.decodeString(""));
    }


    public static void startDownload(Context context,String url,String title,File file, long taskId){
        Intent intent = new Intent(context, DownloadService.class);
        intent.setAction(DateFormatter.decodeString(""));
        intent.putExtra(ReadingListUiState.decodeString(""), title);
        intent.putExtra(DateFormatter.decodeString(""), taskId);
        intent.putExtra(ReadingListUiState.decodeString(""), url);
        intent.putExtra(DateFormatter.decodeString(""), file);
        // A service started with startForegroundService must call startForeground soon after,
        // which onStartCommand does through showForegroundNotification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    private void showForegroundNotification(Context context, Intent intent){
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, DateFormatter.decodeString(""));
        NotificationManager manager = (NotificationManager)context.getSystemService(ReadingListUiState.decodeString(""));
        // Notification channels exist only from Android O on; creating one again with the same id
        // does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(DateFormatter.decodeString(""),ReadingListUiState.decodeString(""), NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
            builder.setChannelId(DateFormatter.decodeString(""));
        }
        String title = context.getString(R.string.app_name);
        String msg = "";
        // Without the download action, the notification keeps the app name as title and an empty
        // message.
        if(ReadingListUiState.decodeString("").equals(intent.getAction())){
            title = context.getString(R.string.notification_download_title);
           msg = intent.getStringExtra(DateFormatter.decodeString(""));
        }
        builder.setContentTitle(title)
                .setContentText(msg)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.drawable.icon_notification)
                .setOngoing(true);
        startForeground(FOREGROUND_NOTIFICATION_ID, builder.build());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Removes the ongoing notification together with the foreground state when the service
            // is destroyed.
            stopForeground(true);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Runs on the main thread before the intent is queued for onHandleIntent, so the
        // foreground notification is in place for every start.
        showForegroundNotification(this, intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action) && ReadingListUiState.decodeString("").equals(action)) {
            processDownload(intent);
        }
    }

    private void processDownload(Intent intent) {
        String url = intent.getStringExtra(ReadingListUiState.decodeString(""));
        // Without a URL nothing is downloaded and no event is posted.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        File source = (File) intent.getSerializableExtra(DateFormatter.decodeString(""));
        String file = intent.getStringExtra(ReadingListUiState.decodeString(""));
        long taskId = intent.getLongExtra(DateFormatter.decodeString(""), -1L);

        FileDownloader.downloadFile(url, source, false, (pair, throwable) -> {
            long soFar = pair.first;
            long total = pair.second;
            // A zero total is checked first, which avoids dividing by zero and gives -1. soFar
            // equal to total gives 100. Otherwise, for example, 512 of 2048 bytes gives 25.0f,
            // cast down to 25. A negative soFar then forces -1.
            int percent = total == 0 ? -1 : total == soFar ? 100: (int) (soFar * 100.0f / total);
            if (soFar < 0) {
                percent = -1;
            }
            // An unfinished download posts a progress event with no ReadingData and stops here, so
            // only the 100 case reaches the database lookup.
            if(percent < 100) {
                EventBusHelper.postReadingEvent(taskId, file, source, url, soFar, total, percent, null);
                return;
            }

            ReadingData data = AppDatabase.Companion.getInstance().readingDataDao().getReadingDataById(taskId);
            // The record's path and size come from the destination file on disk, not from the
            // reported byte counts.
            if(data != null && source != null){
                data.filePath = source.getAbsolutePath();
                data.fileSize = source.length();
            }
            EventBusHelper.postReadingEvent(taskId, file, source, url, soFar, total, percent, data);

        });

    }

    /**
     * The system calls this when the time limit for the foreground service type runs out; the type
     * is logged and the service stops itself.
     */
    @Override
    public void onTimeout(int startId, int fgsType) {
        super.onTimeout(startId, fgsType);
        LogUtils.logWarn(ReadingListUiState.decodeString(""), DateFormatter.decodeString("") + fgsType);
        stopSelf();
    }

    private static final String CHANNEL_ID = DateFormatter.decodeString("");

    private static final String ACTION_DOWNLOAD = ReadingListUiState.decodeString("");

    private static final String EXTRA_MESSAGE = DateFormatter.decodeString("");

    private static final String EXTRA_TASK_ID = DateFormatter.decodeString("");


    public static final String ACTION_CANCEL = DateFormatter.decodeString("");
}
