/*
 * Copies an image file into the shared pictures collection. On Android 10 and later it inserts a
 * MediaStore row with the file's name, a type value and the Pictures directory, then streams the
 * bytes into the returned Uri. Earlier versions hand the path to
 * MediaStore.Images.Media.insertImage. The class also holds a string decoder with two aliases.
 */
package com.dormenix.utilities;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.dormenix.model.api.ContentFilterRequestBody;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;

import shared.MediaStoreColumns;

public class MediaSaver {

    /**
     * 把给定的文件加入到媒体公共存储的图片实体表中
     */
    public static boolean saveImageToGallery(Context context, File file) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(ContentFilterRequestBody.decodeText(""), file.getName());
            values.put(MediaStoreColumns.decodeString(""), ContentFilterRequestBody.decodeText(""));
            values.put(MediaStoreColumns.decodeString(""), Environment.DIRECTORY_PICTURES);
            // A null Uri means the provider did not create the row; that path returns false
            // without reading the file.
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            FileInputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                if (uri != null) {
                    outputStream = resolver.openOutputStream(uri);
                } else {
                    return false;
                }
                if (outputStream == null) {
                    // A null stream becomes an IOException, so it ends in the same false result as
                    // the catch below.
                    throw new IOException(ContentFilterRequestBody.decodeText("")+ uri);
                } else {
                    inputStream = new FileInputStream(file);
                    IOUtils.copy(inputStream, outputStream);
                }
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                IOUtils.closeQuietly(inputStream);
                IOUtils.closeQuietly(outputStream);
            }
        } else {
            try {
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), "");
            } catch (IOException e) {
                return false;
            }
            return true;
        }
    }

    /**
     * Takes the string in pairs from its last character backwards: the later character of each
     * pair is XORed with 31 and the earlier with 'O', and the result is reversed to restore the
     * input order. For a three-character input, positions 2 and 0 use 31 and position 1 uses 'O'.
     * The argument must be a String.
     */
    public static String decodeString(Object obj) {
        String src = (String) obj;
        StringBuilder sb = new StringBuilder(src.length());
        for (int i = src.length() - 1; i >= 0; i -= 2) {
            sb.append((char) (src.charAt(i) ^ 31));
            if (i - 1 >= 0) {
                sb.append((char) (src.charAt(i - 1) ^ 'O'));
            }
        }
        return sb.reverse().toString();
    }

    /**
     * Same result as decodeString; pd below is another alias.
     */
    public static String decode(Object s) {
        return decodeString(s);
    }

    public static String pd(Object s) {
        return decodeString(s);
    }
}
