/*
 * Presenter for the Drive screen that lists files and downloads one into a local cache through the
 * DriveApi. Network and file work runs on the io scheduler, and results are delivered to the view
 * on the main thread. The constructor attaches itself to the view, so creating it is enough to
 * wire both sides. Every subscription is tracked in one CompositeDisposable, which stop clears to
 * cancel pending work.
 */
package com.dormenix.thirdparty.googledrive;

import com.google.api.client.util.DateTime;
import com.dormenix.thirdparty.googledrive.api.DriveApi;
import com.dormenix.thirdparty.googledrive.api.DriveClient;
import com.dormenix.thirdparty.googledrive.model.DriveFile;
import com.dormenix.utilities.CacheDirs;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.Collections;
import java.util.stream.Collectors;

import okhttp3.ResponseBody;

import org.apache.commons.io.FileUtils;

public class GoogleDrivePresenterImpl implements GoogleDrivePresenter {

    private final GoogleDriveView view;
    private final DriveApi repository;
    private final CompositeDisposable disposables;

    public GoogleDrivePresenterImpl(final GoogleDriveView view) {
        this.view = view;
        view.setPresenter(this);

        this.repository = DriveClient.getInstance().getApi();
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        // clear disposes all tracked subscriptions but keeps the container usable, so loadFiles
        // can be called again after stop.
        this.disposables.clear();
    }

    @Override
    public void loadFiles() {
        final Disposable disposable = this.repository.listFiles()
                .map((fileList) -> {
                    if (fileList.files != null) {
                        // Shortcut entries are dropped; a null files field yields an empty list
                        // instead of an error.
                        return fileList.files.stream().filter(file -> !file.isShortcut()).collect(Collectors.toList());
                    }
                    return Collections.EMPTY_LIST;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this.view::showFiles,
                        (e) -> {
                            e.printStackTrace();
                            this.view.showError(e.getMessage());
                        }
                );
        this.disposables.add(disposable);
    }

    @Override
    public void downloadFile(final DriveFile item) {
        final Disposable disposable = this.repository.downloadFile(item.id)
                .map((ResponseBody body) -> {
                    final File file = CacheDirs.getDriveFile(item);
                    final DateTime modifiedTime = new DateTime(item.modifiedTime);
                    // The body is copied to disk unless a cached file exists whose last-modified
                    // time equals the Drive modifiedTime in milliseconds. For example, a cached
                    // stamp of 1000 against a Drive time of 1000 reuses the file, while 999
                    // against 1000 rewrites it.
                    if (!file.exists() || file.lastModified() != modifiedTime.getValue()) {
                        final File targetFile = CacheDirs.prepareDriveFile(item);
                        FileUtils.copyInputStreamToFile(body.byteStream(), targetFile);
                        // Stamping the file with the Drive time is what makes the equality check
                        // above match on the next download of the same version.
                        targetFile.setLastModified(modifiedTime.getValue());
                        return targetFile;
                    } else {
                        return file;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this.view::onFileDownloaded, (e) -> this.view.onDownloadFailed(e.getMessage()));
        this.disposables.add(disposable);
    }
}
