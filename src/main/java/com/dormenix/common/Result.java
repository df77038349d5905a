package com.dormenix.common;

import com.dormenix.model.api.AIChatBlobExistenceRequestBody;

import strings.MediaStoreColumns;

@SuppressWarnings("unchecked")
public class Result<T> {
    public Result() {}

    public static class Success<T> extends Result<T> {
        public T value;
        public Success(T value) {
            super();
            this.value = value;
        }
    }

    public static class Error<T> extends Result<T> {
        public Exception exception;
        public Error(Exception exception) {
            super();
            this.exception = exception;
        }
    }

    @Override
    public String toString() {
        if (this instanceof Success) {
            Success<T> successResult = (Success<T>) this;
            return AIChatBlobExistenceRequestBody.decodeText("") +
                    successResult.value +
                    MediaStoreColumns.decodeText("");
        } else if (this instanceof Error) {
            Error<T> errorResult = (Error<T>) this;
            return AIChatBlobExistenceRequestBody.decodeText("") +
                    errorResult.exception +
                    MediaStoreColumns.decodeText("");
        }

        return super.toString();
    }
}
