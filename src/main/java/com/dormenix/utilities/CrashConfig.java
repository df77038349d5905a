package com.dormenix.utilities;

import com.dormenix.App;
import com.dormenix.service.transfer.TaskBase;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;

public class CrashConfig {

    static final HashMap<String, String> values = new HashMap<>();

    public static void initCrashReporting() {
        CrashReport.setIsDevelopmentDevice(App.getAppContext(), false);
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(App.getAppContext());
        strategy.setCrashHandleCallback(new CrashHandlerCallback());
        CrashReport.initCrashReport(App.getAppContext(), TaskBase.decode(""),
                false, strategy);
    }

    public static void putEntry(String key, String value, boolean clear) {
        if (clear) {
            values.clear();
        }
        values.put(key, value);
    }

}
