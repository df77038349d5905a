package com.dormenix.utilities;

import android.content.Context;

import java.io.File;

public class AlbumSaver {

    public static boolean save(Context context, File imageFile) {
        return MediaSaver.saveImageToGallery(context, imageFile);
    }
}
