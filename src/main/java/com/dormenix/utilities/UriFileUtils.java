/*
 * Resolves a content Uri to an existing local File and provides a character-level string
 * transform. getFileFromUri first asks FilePathResolver for a path, and if that gives nothing it
 * treats the Uri's last path segment as a path.
 */
package com.dormenix.utilities;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class UriFileUtils {
    public static File getFileFromUri(Uri uri, Activity context) {
        File file;
        // The resolver's path is preferred whenever it is non-empty. Otherwise the last segment is
        // parsed as a Uri and only its path part is used.
        String filePath = FilePathResolver.getFilePath(context, uri);
        if (! TextUtils.isEmpty(filePath)) {
            file = new File(filePath);
        } else {
            String lastPathSegment = uri.getLastPathSegment();
            lastPathSegment = Uri.parse(lastPathSegment).getPath();
            file = new File(lastPathSegment);
        }
        // Returns null unless the chosen path names a file that exists.
        if (file.exists()) {
            return file;
        }
        return null;
    }

    public static String decodeString(Object encoded) {
        // The argument must be a String, since any other type fails the cast with a
        // ClassCastException.
        String text = (String) encoded;
        int length = text.length();
        char[] chars = new char[length];
        int index = length - 1;
        // Walks backwards two characters at a time, XOR-ing each pair with alternating keys
        while (index >= 0) {
            char current = text.charAt(index);
            int previous = index - 1;
            // Which key a character receives depends on its distance from the end. For length 4,
            // indices 3 and 1 use 0x11 and indices 2 and 0 use 0x6e. For length 3, indices 2 and 0
            // use 0x11 and index 1 uses 0x6e.
            chars[index] = (char) (current ^ 0x11);
            if (previous < 0) {
                break;
            }
            index -= 2;
            chars[previous] = (char) (text.charAt(previous) ^ 0x6e);
        }
        return new String(chars);
    }
}
