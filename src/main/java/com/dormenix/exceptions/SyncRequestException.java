/*
 * Unchecked exception for failed sync requests that carries a numeric error code and an optional
 * message. Callers classify a failure through the code-based predicates below rather than
 * comparing codes themselves.
 */
package com.dormenix.exceptions;

import com.dormenix.database.category.ReadingDataCategory;
import com.dormenix.utilities.TextUtils;

import strings.TextDecoder;

public class SyncRequestException extends RuntimeException {
    public static final String NETWORK_CONNECTION_ERROR =
            ReadingDataCategory.decode("");

    /**
     * 499 sits just below the retry threshold, so needRetrySync returns false for this code.
     */
    public static final int ERROR_CODE_FULL_SYNC =
            499;
    public static final String SYNC_CONFLICT_ERROR_INSERT_EXIST =
            TextDecoder.decode("");
    public static final String SYNC_CONFLICT_ERROR_UPDATE_NOT_EXIST =
            ReadingDataCategory.decode("");
    public static final String SYNC_CONFLICT_ERROR_UPDATE_OUTDATED =
            TextDecoder.decode("");
    public static final String SYNC_CONFLICT_ERROR_DELETE_NOT_EXIST =
            ReadingDataCategory.decode("");
    /**
     * 603 is at least 500, so needRetrySync returns true for this code.
     */
    public static final int ERROR_CODE_RETRY =
            603;

    final private String errorMsg;
    final private int errorCode;

    public SyncRequestException(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public boolean needRetrySync() {
        // Every code of 500 or more counts as retryable: 503 and 603 give true, while 499 and 429
        // give false.
        return this.errorCode >= 500;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getMessage() {
        // A null or empty errorMsg falls back to the superclass message, which is null because the
        // constructor passes no message to it.
        if (!TextUtils.isEmpty(this.errorMsg)) {
            return this.errorMsg;
        }
        return super.getMessage();
    }


    public boolean isRateLimitException() {
        return this.errorCode == 429;
    }

    public boolean isUploadFileTooLarge() {
        return this.errorCode == 413;
    }

    public boolean isFileNotFound() {
        return errorCode == 404;
    }
}
