// Stand-in for the MSA device-identifier SDK's MdidSdkHelper (com.bun.miitmdid): answers that the device is not supported.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    private static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    // No certificate is checked here.
    public static boolean InitCert(Context context, String cert) {
        return false;
    }

    public static void setGlobalTimeout(long timeoutMillis) {
    }

    // The listener is not called: the result code alone tells the caller there are no ids.
    public static int InitSdk(Context context, boolean isLogOn, boolean disableOAID, boolean disableGAID,
                              boolean enableLimit, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
