package com.dormenix.utilities;

import android.system.Os;
import android.system.OsConstants;
import android.util.Log;

import strings.DateFormatStrings;
import strings.StringDecoder;

public class PageSizeUtils {
    private static final String TAG = StringDecoder.decode("");

    public static boolean is16KbPageSize() {
        int kb16 = 16 * 1024;
        try {
            long pageSize = Os.sysconf(OsConstants._SC_PAGESIZE);
            if (pageSize == kb16) {
                return true;
            }
        } catch (Exception e) {
            Log.e(DateFormatStrings.decode(""), StringDecoder.decode(""), e);
        }
        return false;
    }
}
