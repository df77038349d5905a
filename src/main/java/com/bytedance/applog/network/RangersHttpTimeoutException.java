/*
 * Reports an HTTP timeout by fixing the parent exception's status code at 408.
 */
package com.bytedance.applog.network;

public class RangersHttpTimeoutException extends RangersHttpException {
    public RangersHttpTimeoutException(String s) {
        super(408, s);
    }
}
