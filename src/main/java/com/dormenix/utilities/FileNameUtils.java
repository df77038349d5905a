package com.dormenix.utilities;

import android.webkit.MimeTypeMap;

public class FileNameUtils {

    /**
     * The file extension (without the dot) registered for a MIME type, or null.
     */
    public static String getExtensionFromMimeType(String mimeType) {
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
    }
}
