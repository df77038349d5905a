/*
 * Callbacks the presenter uses to hand file lists, errors and download outcomes back to the screen
 * that implements this interface.
 */
package com.dormenix.thirdparty.googledrive;

import com.dormenix.base.BaseView;
import com.dormenix.thirdparty.googledrive.model.DriveFile;

import java.io.File;
import java.util.List;

public interface GoogleDriveView extends BaseView<GoogleDrivePresenter> {

    void showFiles(List<DriveFile> files);

    void showError(String errorMessage);

    void onFileDownloaded(File file);

    void onDownloadFailed(String errorMessage);
}
