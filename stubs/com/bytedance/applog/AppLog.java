// Stand-in for the ByteDance AppLog analytics SDK: takes init and user calls and sends nothing.
package com.bytedance.applog;

import android.content.Context;

public final class AppLog {

    private AppLog() {
    }

    public static void setEncryptAndCompress(boolean enable) {
    }

    public static void init(Context context, InitConfig config) {
    }

    public static void setUserUniqueID(String id) {
    }
}
