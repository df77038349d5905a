package com.dormenix.utilities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.dormenix.R;
import com.dormenix.model.api.AIChatBlobExistenceRequestBody;

import java.io.File;

import strings.BlobKeyDecoder;

public class ShareUtils {

    public static void shareText(Context context, String shareMsg) {
        if (shareMsg.contains(AIChatBlobExistenceRequestBody.decode(""))) {
            EventTracker.getInstance().trackShareWithKeyword();
        } else {
            EventTracker.getInstance().trackShareText();
        }
        sendTextIntent(context, shareMsg);
    }

    public static void shareFile(Context context, File file) {
        EventTracker.getInstance().trackShareFile();
        sendFileIntent(context, file);
    }

    public static void sendTextIntent(Context context, String shareMsg) {
        Intent intent = new Intent();
        intent.setAction(BlobKeyDecoder.decode(""));
        intent.putExtra(AIChatBlobExistenceRequestBody.decode(""), shareMsg);
        intent.setType(BlobKeyDecoder.decode(""));
        try {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
        } catch (Exception e) {
            ToastUtils.showToastOnUiThread(R.string.no_apps_to_share);
        }
    }

    public static void openFile(Context context, File file) {
        String authority = BlobKeyDecoder.decode("");
        Uri uri = FileProvider.getUriForFile(context, authority, file);

        Intent intent = new Intent(AIChatBlobExistenceRequestBody.decode(""));
        intent.setDataAndType(uri, BlobKeyDecoder.decode(""));
        // 给目标应用一个临时授权
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToastOnUiThread(R.string.no_apps_to_share);
        }
    }

    public static void sendFileIntent(Context context, File file) {
        String authority = AIChatBlobExistenceRequestBody.decode("");
        Uri uri = FileProvider.getUriForFile(context, authority, file);

        Intent intent = new Intent(BlobKeyDecoder.decode(""));

        intent.setDataAndType(uri, FilePathResolver.getMimeType(file));
        // 提供读取Uri的临时权限
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(AIChatBlobExistenceRequestBody.decode(""), uri);

        Intent chooserIntent = Intent.createChooser(intent, context.getString(R.string.share));

        try {
            context.startActivity(chooserIntent);
        } catch (Exception e) {
            ToastUtils.showToastOnUiThread(R.string.no_apps_to_share);
        }
    }

}
