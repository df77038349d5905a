package com.dormenix.utilities;

import android.content.Context;

import java.io.File;

public class FileUtil {

    /**
     * Adds an image file to the device's picture album.
     */
    public static boolean saveToAlbum(Context context, File file) {
        return MediaSaver.saveImageToGallery(context, file);
    }
}
