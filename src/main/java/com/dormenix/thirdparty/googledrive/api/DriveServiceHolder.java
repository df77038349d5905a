/*
 * Holds the DriveClient, which is created once, when this class is first accessed.
 */
package com.dormenix.thirdparty.googledrive.api;

final class DriveServiceHolder {
    static final DriveClient instance = new DriveClient();

    private DriveServiceHolder() {
    }
}
