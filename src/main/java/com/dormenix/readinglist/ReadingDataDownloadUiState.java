/*
 * Immutable snapshot of one reading item's download, holding the item, a download state, progress,
 * a requested follow-up action, a local-only flag and a retry count. The nested annotations have
 * source retention, so they only mark parameters and fields for tools and carry nothing at run
 * time.
 */
package com.dormenix.readinglist;

import com.dormenix.database.readinglist.ReadingData;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class ReadingDataDownloadUiState {

    // Download States
    @Target({ElementType.FIELD, ElementType.PARAMETER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DownloadState {
    }

    /**
     * Download state codes accepted by the state field, numbered from 0 to 5; nothing here checks
     * that a passed value is one of them.
     */
    public interface DownloadStateType {
        int PREPARE = 0;
        int START = 1;
        int DOWNLOADING = 2;
        int CANCEL = 3;
        int DONE = 4;
        int FAILURE = 5;
    }

    // Intent to open
    @Target({ElementType.FIELD, ElementType.PARAMETER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ActionState {
    }

    /**
     * Action codes for the action field: 0 for reading and 1 for sharing.
     */
    public interface ActionStateType {
        int ACTION_READ = 0;
        int ACTION_SHARE = 1;
    }

    public final ReadingData data;
    public final int state;
    public final int progress;
    public final int action;
    public final boolean isLocalOnly;
    public final int retryCount;

    /**
     * Retry count is not a parameter here and starts at 0; use the six-argument constructor to
     * carry a count forward.
     */
    public ReadingDataDownloadUiState(@DownloadState int state, int progress, ReadingData data, @ActionState int action, boolean isLocalOnly) {
        this.state = state;
        this.progress = progress;
        this.data = data;
        this.action = action;
        this.isLocalOnly = isLocalOnly;
        this.retryCount = 0; // Default
    }

    public ReadingDataDownloadUiState(@DownloadState int state, int progress, ReadingData data, @ActionState int action, boolean isLocalOnly, int retryCount) {
        this.state = state;
        this.progress = progress;
        this.data = data;
        this.action = action;
        this.isLocalOnly = isLocalOnly;
        this.retryCount = retryCount;
    }

    /**
     * Returns its argument unchanged, so null comes back as null.
     */
    public static String decode(String s) {
        return s;
    }
}
