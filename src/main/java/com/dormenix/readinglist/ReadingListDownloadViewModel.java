package com.dormenix.readinglist;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dormenix.App;
import com.dormenix.api.ApiClient;
import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.database.readinglist.ReadingDataPartialBasic;
import com.dormenix.model.api.SignInUrlResponse;
import com.dormenix.readinglist.source.ReadingListRepository;
import com.dormenix.utilities.CategoryNameComparator;
import com.dormenix.utilities.FileHashChecker;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.RandomStringUtils;

import retrofit2.Response;

public class ReadingListDownloadViewModel extends ViewModel {

    private final MutableLiveData<ReadingDataDownloadUiState> downloadState = new MutableLiveData<>();
    private final ReadingListRepository repository;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final ExecutorService executor;
    private final OkHttpClient httpClient;

    private Disposable downloadDisposable;

    @Inject
    public ReadingListDownloadViewModel(ReadingListRepository repository) {
        this.repository = repository;
        this.executor = Executors.newSingleThreadExecutor();
        this.httpClient = new OkHttpClient();
    }

    public LiveData<ReadingDataDownloadUiState> getDownloadState() {
        return downloadState;
    }

    public void startDownload(ReadingData readingData, int action, int retryCount) {
        if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
            downloadDisposable.dispose();
            downloadDisposable = null;
        }

        final boolean isLocalOnly = com.dormenix.utilities.StringHelper.isNullOrEmptyLength(readingData.blobUploadId) && com.dormenix.utilities.StringHelper.isNullOrEmptyLength(readingData.shareId);

        downloadDisposable = Observable.create((ObservableEmitter<ReadingData> emitter) -> {
            assert !(com.dormenix.utilities.StringHelper.isNullOrEmptyLength(readingData.blobUploadId) && com.dormenix.utilities.StringHelper.isNullOrEmptyLength(readingData.shareId) && com.dormenix.utilities.StringHelper.isNullOrEmptyLength(readingData.link));

            downloadState.postValue(new ReadingDataDownloadUiState(ReadingDataDownloadUiState.DownloadStateType.PREPARE, 0, readingData, action, isLocalOnly));

            Response<ResponseBody> pdfResponse = null;
            okhttp3.Response okhttpResponse = null;
            ResponseBody responseBody;
            if (!com.dormenix.utilities.StringHelper.isNullOrEmptyLength(readingData.blobUploadId)) {
                pdfResponse = ApiClient.getInstance().getApiServer().downloadFileByBlobId(readingData.blobUploadId).execute();
            } else if (com.dormenix.utilities.StringHelper.isNullOrEmptyLength(readingData.shareId)) {
                Request request = new Request.Builder()
                        .url(readingData.link)
                        .get()
                        .header(CategoryNameComparator.decode(""), SignInUrlResponse.xorDecode(""))
                        .build();
                okhttpResponse = httpClient.newCall(request).execute();
            } else {
                pdfResponse = ApiClient.getInstance().getApiServer().downloadFileByShareId(readingData.shareId).execute();
            }

            if (pdfResponse != null && pdfResponse.isSuccessful() && pdfResponse.body() != null) {
                responseBody = pdfResponse.body();
            } else if (okhttpResponse != null && okhttpResponse.isSuccessful() && okhttpResponse.body() != null) {
                responseBody = okhttpResponse.body();
            } else {
                throw new Exception(CategoryNameComparator.decode(""));
            }

            MediaType contentType = responseBody.contentType();
            if (contentType == null || !contentType.toString().contains(SignInUrlResponse.xorDecode(""))) {
                throw new Exception(CategoryNameComparator.decode(""));
            }

            String fileName = !com.dormenix.utilities.StringHelper.isNullOrEmptyLength(readingData.readingId) ? readingData.readingId : readingData.title;
            if (com.dormenix.utilities.StringHelper.isNullOrEmptyLength(fileName)) {
                fileName = RandomStringUtils.randomAlphabetic(16);
            }

            File tempFile;
            File baseDir = App.getAppContext().getExternalFilesDir(null);
            File outFile = new File(baseDir, fileName + SignInUrlResponse.xorDecode(""));
            if (!isInsideDirectory(baseDir != null ? baseDir : new File("").getAbsoluteFile(), outFile)) {
                throw new Exception(CategoryNameComparator.decode(""));
            }
            if (outFile.exists() && !FileHashChecker.matches(readingData.hash, outFile)) {
                    FileUtils.deleteQuietly(outFile);
                }

            long fileSize = responseBody.contentLength();

            if (!outFile.exists()) {
                tempFile = new File(outFile.getParent(), String.format(CategoryNameComparator.decode(""), outFile.getName(), System.currentTimeMillis()));
                if (tempFile.exists()) {
                        FileUtils.deleteQuietly(tempFile);
                    }

                if (emitter.isDisposed()) {
                    downloadState.postValue(new ReadingDataDownloadUiState(ReadingDataDownloadUiState.DownloadStateType.CANCEL, 0, readingData, action, isLocalOnly));
                    throw new Exception(SignInUrlResponse.xorDecode(""));
                }

                downloadState.postValue(new ReadingDataDownloadUiState(ReadingDataDownloadUiState.DownloadStateType.START, 0, readingData, action, isLocalOnly));

                try (InputStream inputStream = responseBody.byteStream();
                     FileOutputStream out = new FileOutputStream(tempFile)) {
                    int read;
                    byte[] buffer = new byte[8192];
                    long total = 0;
                    while ((read = inputStream.read(buffer)) != -1) {
                        if (emitter.isDisposed()) {
                            throw new Exception(CategoryNameComparator.decode(""));
                        }

                        out.write(buffer, 0, read);
                        total += read;

                        downloadState.postValue(new ReadingDataDownloadUiState(ReadingDataDownloadUiState.DownloadStateType.DOWNLOADING, fileSize > 0 ? (int) (((float) total / (float) fileSize) * 100) : 0, readingData, action, isLocalOnly));
                    }
                    out.flush();

                    if (emitter.isDisposed()) {
                        throw new Exception(SignInUrlResponse.xorDecode(""));
                    }

                    downloadState.postValue(new ReadingDataDownloadUiState(ReadingDataDownloadUiState.DownloadStateType.DOWNLOADING, 100, readingData, action, isLocalOnly));

                    if (outFile.exists()) {
                        FileUtils.deleteQuietly(outFile);
                    }
                    FileUtils.moveFile(tempFile, outFile);
                } catch (Exception e) {
                    // Reported as cancelled; the file check below then fails the download
                    FileUtils.deleteQuietly(tempFile);
                    responseBody.close();
                    downloadState.postValue(new ReadingDataDownloadUiState(ReadingDataDownloadUiState.DownloadStateType.CANCEL, 0, readingData, action, isLocalOnly));
                }
            }

            if (!outFile.exists() || (fileSize >= 0 && outFile.length() != fileSize)) {
                throw new Exception(CategoryNameComparator.decode(""));
            }

            ReadingDataPartialBasic updatePartial = new ReadingDataPartialBasic(readingData._id, readingData.title, readingData.name, readingData.authors, readingData.shareId, outFile.getAbsolutePath(), outFile.length());

            if (!repository.updateBasic(updatePartial)) {
                throw new Exception(SignInUrlResponse.xorDecode(""));
            }

            ReadingData updatedReadingData = repository.getById(readingData._id);
            if (updatedReadingData == null) {
                throw new Exception(CategoryNameComparator.decode(""));
            } else {
                emitter.onNext(updatedReadingData);
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.from(executor))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> downloadState.setValue(new ReadingDataDownloadUiState(ReadingDataDownloadUiState.DownloadStateType.DONE, 100, result, action, isLocalOnly, retryCount)),
                        error -> downloadState.setValue(new ReadingDataDownloadUiState(ReadingDataDownloadUiState.DownloadStateType.FAILURE, 0, readingData, action, isLocalOnly, retryCount)));

        disposables.add(downloadDisposable);
    }

    private static boolean isInsideDirectory(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return file.getCanonicalPath().startsWith(basePath);
    }

    public void cancelDownload() {
        if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
            downloadDisposable.dispose();
            downloadDisposable = null;
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.clear();
    }
}
