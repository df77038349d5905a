/*
 * Represents an outcome as either a Success, whose constructor stores its value in field h, or an
 * Error holding an Exception. Callers tell the two apart with instanceof. toString wraps either
 * variant's payload between the same prefix and suffix, and a plain Result falls back to
 * Object.toString.
 */
package com.dormenix.common;

import com.dormenix.model.api.AIChatBlobExistenceRequestBody;

import strings.MediaStoreColumns;

@SuppressWarnings("unchecked")
public class Result<T> {
    public Result() {}

    public static class Success<T> extends Result<T> {
        public T h;
        public Success(T value) {
            super();
            this.h = value;
        }
    }

    public static class Error<T> extends Result<T> {
        public Exception error;
        public Error(Exception exception) {
            super();
            this.error = exception;
        }
    }

    @Override
    public String toString() {
        if (this instanceof Success) {
            // The cast is unchecked because of erasure, and the class-level annotation suppresses
            // the warning.
            Success<T> successResult = (Success<T>) this;
            return AIChatBlobExistenceRequestBody.decodeText("") +
                    successResult.h +
                    MediaStoreColumns.decodeText("");
        } else if (this instanceof Error) {
            Error<T> errorResult = (Error<T>) this;
            return AIChatBlobExistenceRequestBody.decodeText("") +
                    errorResult.error +
                    MediaStoreColumns.decodeText("");
        }

        return super.toString();
    }
}
