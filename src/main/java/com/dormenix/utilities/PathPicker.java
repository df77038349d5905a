package com.dormenix.utilities;

import com.dormenix.common.ResultCallback;

/**
 * Finds the picture of the pro support dialog: the cached enterprise WeChat QR code.
 */
public class PathPicker {

    public static void request(ResultCallback<String> callback) {
        AppConfigHelper.getWeChatQrUrl(true, callback);
    }
}
