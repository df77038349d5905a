// Stand-in for the ByteDance AppLog SDK's RangersHttpException: an HTTP failure with its response code.
package com.bytedance.applog.network;

public class RangersHttpException extends Exception {
    public final int responseCode;

    public RangersHttpException(int responseCode, String message) {
        super(message);
        this.responseCode = responseCode;
    }
}
