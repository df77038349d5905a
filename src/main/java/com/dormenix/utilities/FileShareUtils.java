package com.dormenix.utilities;

import android.content.Context;

import java.io.File;

public class FileShareUtils {

    public static void shareFile(Context context, File file) {
        ShareUtils.shareFile(context, file);
    }
}
