/*
 * Presenter contract for the Drive screen: list the files, and download a chosen one.
 */
package com.dormenix.thirdparty.googledrive;

import com.dormenix.base.Presenter;
import com.dormenix.thirdparty.googledrive.model.DriveFile;

public interface GoogleDrivePresenter extends Presenter {
    void loadFiles();

    void downloadFile(DriveFile item);
}
