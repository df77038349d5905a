/*
 * Bugly crash callback that answers every crash start with the shared CrashConfig.values map,
 * ignoring the crash type, error details and stack.
 */
package com.dormenix.utilities;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

class CrashHandlerCallback extends CrashReport.CrashHandleCallback {
    @Override
    public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
        return CrashConfig.values;
    }
}
