/*
 * Wraps one scanned file with list state flags and lazily cached display values. The display name,
 * formatted size and formatted date are computed on first request and reused afterwards, so later
 * changes to the file on disk do not show; the constructor primes the last-modified cache. Every
 * getter tolerates a null file by returning an empty string, a decoded placeholder or zero, and
 * the size check treats a null file as too large.
 */
package com.dormenix.filemanager;

import android.text.TextUtils;

import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.database.user.UserDao;
import com.dormenix.utilities.AndroidUtils;
import com.dormenix.utilities.AppPrefs;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import strings.StringLookup;

public class FileItem {
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(StringLookup.decode(""));

    // Cache for frequently used formatted values
    private String displayNameCache;
    private String formattedSizeCache;
    private String formattedDateCache;
    /**
     * Zero means not yet read; a file whose lastModified is 0 (for example a missing file) is
     * queried again on every call.
     */
    private long lastModifiedCache;

    public boolean selected = false;
    public boolean alreadyImported = false;
    public File file;
    public ReadingData readingData;
    /**
     * Row index recorded by the adapter at bind time and used later to refresh this row.
     */
    public int adapterPosition;
    /**
     * Set by the scan after hashing; compared with the imported hash set and with a reading's hash
     * after import.
     */
    public String contentHash;

    public FileItem(File file) {
        this.file = file;
        getLastModifiedTime();
    }

    public boolean isTooLarge() {
        if(file == null) {
            return true;
        }
        return file.length() > AppPrefs.loadCacheSizeLimit();
    }

    public String getDisplayName() {
        if (file == null) {
            return "";
        }
        if(TextUtils.isEmpty(displayNameCache)) {
            String fileName = file.getName();
            // Drops the last four characters when the lower-cased name ends with the decoded
            // suffix.
            if (fileName.toLowerCase().endsWith(UserDao.decode(""))) {
                fileName = fileName.substring(0, fileName.length() - 4);
            }
            displayNameCache = fileName;
        }
        return displayNameCache;
    }

    public String getFormattedSize() {
        if (file == null) {
            return UserDao.decode("");
        }
        if(TextUtils.isEmpty(formattedSizeCache)) {
            formattedSizeCache = AndroidUtils.formatFileSize(file.length());
        }
        return formattedSizeCache;
    }

    public String getFormattedDate() {
        if (file == null) {
            return "";
        }
        if(TextUtils.isEmpty(formattedDateCache)) {
            formattedDateCache = dateFormat.format(new Date(file.lastModified()));
        }
        return formattedDateCache;
    }

    public long getLastModifiedTime() {
        if(file == null) {
            return 0;
        }

        if (lastModifiedCache == 0) {
            lastModifiedCache = file.lastModified();
        }
        return lastModifiedCache;
    }

    public String getAbsolutePath() {
        if (file == null) {
            return "";
        }
        return file.getAbsolutePath();
    }
}
