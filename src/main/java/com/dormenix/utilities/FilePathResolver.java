/*
 * Turns files and content Uris into local paths, MIME types, readable sizes and thumbnails.
 * getFilePath is the hub: it sorts a Uri by document-provider authority or by scheme, then either
 * reads the path straight from the Uri or queries one column through queryDataColumn.
 * getFileFromUri, getUriMimeType and getUriThumbnail all build on it. getMimeType relies on
 * getExtension, and loadMediaThumbnail needs a media-store Uri plus that MIME type. The remaining
 * helpers build a picker intent, create a timestamped temp image file and copy an asset to disk.
 */
package com.dormenix.utilities;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.dormenix.database.converters.UserTranslationQuotaConverter;
import com.dormenix.model.api.ReadingTagsResponse;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public class FilePathResolver {

    private static final boolean DEBUG = false;

    public static final String PATH_SEPARATOR = UserTranslationQuotaConverter.decodeString("");

    public static final String MEDIA_TYPE_IMAGE = ReadingTagsResponse.xorDecode("");
    public static final String MEDIA_TYPE_VIDEO = UserTranslationQuotaConverter.decodeString("");
    public static final String MEDIA_TYPE_AUDIO = ReadingTagsResponse.xorDecode("");

    public static final String MEDIA_PROVIDER_AUTHORITY = UserTranslationQuotaConverter.decodeString("");
    public static final String DOWNLOADS_AUTHORITY = ReadingTagsResponse.xorDecode("");
    public static final String EXTERNAL_STORAGE_TYPE = UserTranslationQuotaConverter.decodeString("");

    static final String DOCUMENT_ID_COLUMN = ReadingTagsResponse.xorDecode("");

    public static Comparator<File> fileComparator = new FileComparator();

    public static FileFilter directoryFilter = new VisibleFileFilter();
    public static FileFilter visibleFileFilter = new FileListFilter();

    private FilePathResolver() {
    }

    /**
     * Returns the suffix that starts at the last occurrence of the marker string, marker included;
     * it gives "" when the marker is absent and null for null input. A marker at index 4 of a
     * 9-character name yields the last 5 characters.
     */
    public static String getExtension(String fileName) {
        if (fileName == null) {
            return null;
        }
        int indexOf = fileName.lastIndexOf(UserTranslationQuotaConverter.decodeString(""));
        if (indexOf >= 0) {
            return fileName.substring(indexOf);
        }
        return "";
    }

    /**
     * A null path counts as non-local; any other path is local unless it starts with one of the
     * two checked prefixes.
     */
    public static boolean isLocalPath(String path) {
        return (path == null || path.startsWith(ReadingTagsResponse.xorDecode("")) || path.startsWith(UserTranslationQuotaConverter.decodeString(""))) ? false : true;
    }

    public static boolean isMediaStoreUri(Uri uri) {
        return ReadingTagsResponse.xorDecode("").equalsIgnoreCase(uri.getAuthority());
    }

    public static Uri toUri(File file) {
        if (file != null) {
            return Uri.fromFile(file);
        }
        return null;
    }

    /**
     * A directory is its own result. For a file, the name's length is cut from the end of the
     * absolute path, so a 20-character path with an 8-character name keeps its first 12 characters
     * before the separator check below.
     */
    public static File getParentDirectory(File file) {
        if (file != null) {
            if (file.isDirectory()) {
                return file;
            }
            String name = file.getName();
            String absolutePath = file.getAbsolutePath();
            String parentPath = absolutePath.substring(0, absolutePath.length() - name.length());
            // Drop the trailing separator left over from cutting off the file name
            if (parentPath.endsWith(UserTranslationQuotaConverter.decodeString(""))) {
                parentPath = parentPath.substring(0, parentPath.length() - 1);
            }
            return new File(parentPath);
        }
        return null;
    }

    /**
     * getExtension cannot return null here, since File.getName never does. The extension's first
     * character is stripped before the MimeTypeMap lookup, which returns null for unknown
     * extensions, and names without an extension get a fixed fallback type.
     */
    public static String getMimeType(File file) {
        String extension = getExtension(file.getName());
        if (extension.length() > 0) {
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.substring(1));
        }
        return ReadingTagsResponse.xorDecode("");
    }

    /**
     * A Uri that resolves to no path becomes new File(""), whose empty name falls through to
     * getMimeType's fallback type.
     */
    public static String getUriMimeType(Context context, Uri uri) {
        return getMimeType(new File(Objects.toString(getFilePath(context, uri), "")));
    }

    public static boolean isRawDocumentUri(Uri uri) {
        return ReadingTagsResponse.xorDecode("").equals(uri.getAuthority());
    }

    public static boolean isExternalStorageUri(Uri uri) {
        return ReadingTagsResponse.xorDecode("").equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocumentUri(Uri uri) {
        return UserTranslationQuotaConverter.decodeString("").equals(uri.getAuthority());
    }

    public static boolean isMediaDocumentUri(Uri uri) {
        return UserTranslationQuotaConverter.decodeString("").equals(uri.getAuthority());
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        return UserTranslationQuotaConverter.decodeString("").equals(uri.getAuthority());
    }

    /**
     * Queries a one-column projection and returns that column from the first row only. A null
     * cursor, an empty result or any exception gives null, and the cursor is closed in finally on
     * every path.
     */
    public static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        ReadingTagsResponse.xorDecode("");
        String[] projection = {UserTranslationQuotaConverter.decodeString("")};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(cursor.getColumnIndexOrThrow(ReadingTagsResponse.xorDecode("")));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Document Uris are classified by authority, all others by scheme. Cases that match no branch,
     * such as an external-storage document of another type, end in null.
     */
    public static String getFilePath(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if (isRawDocumentUri(uri)) {
                // For this authority the document id is itself the path.
                return DocumentsContract.getDocumentId(uri);
            }
            if (isExternalStorageUri(uri)) {
                // The document id splits into a type and a remainder; only the accepted type is
                // resolved, against the external storage root.
                String[] split = DocumentsContract.getDocumentId(uri).split(UserTranslationQuotaConverter.decodeString(""));
                String type = split[0];
                if (ReadingTagsResponse.xorDecode("").equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + UserTranslationQuotaConverter.decodeString("") + split[1];
                }
            } else if (isDownloadsDocumentUri(uri)) {
                try {
                    // The document id must parse as a long; it is appended to a fixed content Uri,
                    // and the path is looked up through queryDataColumn.
                    return queryDataColumn(context, ContentUris.withAppendedId(Uri.parse(ReadingTagsResponse.xorDecode("")), Long.valueOf(DocumentsContract.getDocumentId(uri))), null, null);
                } catch (NumberFormatException e) {
                    return null;   // an id that is no row number of the downloads table
                }
            } else {
                if (isMediaDocumentUri(uri)) {
                    String[] split = DocumentsContract.getDocumentId(uri).split(UserTranslationQuotaConverter.decodeString(""));
                    String type = split[0];
                    Uri contentUri = null;
                    // The id's type picks the images, video or audio collection, and the id's
                    // remainder is bound as the only selection argument.
                    if (ReadingTagsResponse.xorDecode("").equals(type)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if (UserTranslationQuotaConverter.decodeString("").equals(type)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if (ReadingTagsResponse.xorDecode("").equals(type)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    UserTranslationQuotaConverter.decodeString("");
                    return queryDataColumn(context, contentUri, ReadingTagsResponse.xorDecode(""), new String[]{split[1]});
                }
            }
        } else if (UserTranslationQuotaConverter.decodeString("").equalsIgnoreCase(uri.getScheme())) {
            // Uris matched by isGooglePhotosUri yield their last path segment as the path; other
            // Uris of this scheme are queried for the column.
            if (isGooglePhotosUri(uri)) {
                return uri.getLastPathSegment();
            }
            return queryDataColumn(context, uri, null, null);
        } else if (ReadingTagsResponse.xorDecode("").equalsIgnoreCase(uri.getScheme())) {
            // Uris of this second scheme carry the path directly.
            return uri.getPath();
        }
        return null;
    }

    /**
     * Only a non-null path that passes isLocalPath becomes a File; a null Uri or any other path
     * gives null.
     */
    public static File getFileFromUri(Context context, Uri uri) {
        if (uri != null) {
            String path = getFilePath(context, uri);
            if (path != null && isLocalPath(path)) {
                return new File(path);
            }
        }
        return null;
    }

    public static String formatFileSize(int size) {
        DecimalFormat decimalFormat = new DecimalFormat(ReadingTagsResponse.xorDecode(""));
        UserTranslationQuotaConverter.decodeString("");
        ReadingTagsResponse.xorDecode("");
        UserTranslationQuotaConverter.decodeString("");
        String str3 = ReadingTagsResponse.xorDecode("");
        // The value starts as the raw size with the initial suffix, so a size of 1024 or less is
        // formatted unchanged.
        float f = size;
        if (size > 1024) {
            f = size / 1024.0f;
            if (f > 1024.0f) {
                f /= 1024.0f;
                // A third division happens only above 1024 cubed. For example, 5,242,880 stops
                // after two divisions (5120, then 5) and takes the suffix in the else branch.
                if (f > 1024.0f) {
                    f /= 1024.0f;
                    str3 = UserTranslationQuotaConverter.decodeString("");
                } else {
                    str3 = ReadingTagsResponse.xorDecode("");
                }
            }
        }
        return decimalFormat.format((double) f) + str3;
    }

    public static Bitmap getFileThumbnail(Context context, File file) {
        return loadMediaThumbnail(context, toUri(file), getMimeType(file));
    }

    public static Bitmap getUriThumbnail(Context context, Uri uri) {
        return loadMediaThumbnail(context, uri, getUriMimeType(context, uri));
    }

    /**
     * A null Uri gives null, and so does a non-media-store Uri after an error is logged. Otherwise
     * column 0 of the first row is read as the id, and a thumbnail of kind 1 (MediaStore
     * MINI_KIND) is fetched from the video or the image store according to the MIME type; any
     * other type returns null.
     */
    public static Bitmap loadMediaThumbnail(Context context, Uri uri, String mimeType) {
        if (uri == null) {
            return null;
        } else if (!isMediaStoreUri(uri)) {
            LogUtils.logError(ReadingTagsResponse.xorDecode(""), UserTranslationQuotaConverter.decodeString(""));
            return null;
        } else {
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = null;
            Bitmap bitmap = null;
            try {
                cursor = contentResolver.query(uri, null, null, null, null);
                if (cursor.moveToFirst()) {
                    int id = cursor.getInt(0);
                    if (mimeType.contains(ReadingTagsResponse.xorDecode(""))) {
                        bitmap = MediaStore.Video.Thumbnails.getThumbnail(contentResolver, (long) id, 1, null);
                    } else if (mimeType.contains(UserTranslationQuotaConverter.decodeString(""))) {
                        bitmap = MediaStore.Images.Thumbnails.getThumbnail(contentResolver, (long) id, 1, null);
                    }
                }
                return bitmap;
            } catch (Exception e) {
                // Any exception, such as a null mimeType or a null cursor, is swallowed and gives
                // null; the finally block still closes the cursor.
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Builds an intent from a fixed action, MIME type filter and category, for the caller to
     * start.
     */
    public static Intent createImagePickerIntent() {
        Intent intent = new Intent(UserTranslationQuotaConverter.decodeString(""));
        intent.setType(ReadingTagsResponse.xorDecode(""));
        intent.addCategory(UserTranslationQuotaConverter.decodeString(""));
        return intent;
    }

    /**
     * The prefix joins two fixed pieces around a default-locale timestamp. File.createTempFile
     * adds a random number and the fixed suffix, and uses the system temp directory when
     * getExternalFilesDir returns null; an IOException reaches the caller.
     */
    public static File createImageFile(Context context) throws IOException {
        String timeStamp = new SimpleDateFormat(UserTranslationQuotaConverter.decodeString(""), Locale.getDefault()).format(new Date());
        StringBuilder sb = new StringBuilder();
        sb.append(ReadingTagsResponse.xorDecode(""));
        sb.append(timeStamp);
        sb.append(UserTranslationQuotaConverter.decodeString(""));
        String prefix = sb.toString();
        return File.createTempFile(prefix, ReadingTagsResponse.xorDecode(""), context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
    }

    /**
     * Does nothing when the target already exists or has no parent, so an existing file is never
     * overwritten; otherwise it creates the parent directories and copies the asset in 1024-byte
     * chunks.
     */
    public static void copyAssetToFile(Context context, File file, String assetName) {
        if (!file.exists() && file.getParentFile() != null) {
            file.getParentFile().mkdirs();
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                inputStream = context.getAssets().open(assetName);
                fileOutputStream = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Each stream is closed in its own try, so a failure closing the input still lets
                // the output close.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
