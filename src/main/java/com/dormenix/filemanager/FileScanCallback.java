/*
 * Callback pair for a storage scan: one call per file found, then one when the walk completes.
 */
package com.dormenix.filemanager;

public interface FileScanCallback {
    void onFileFound(FileItem fileItem);

    void onScanFinished();
}
