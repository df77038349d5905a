package com.dormenix.readinglist;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.api.client.util.DateTime;
import com.dormenix.App;
import com.dormenix.api.ApiClient;
import com.dormenix.api.ProgressRequestBody;
import com.dormenix.common.ResultCallback;
import com.dormenix.database.event.ReadingDataEvent;
import com.dormenix.database.event.SyncDataBase;
import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.database.readinglist.ReadingDataPartialBasic;
import com.dormenix.database.readinglist.ReadingDataPartialCache;
import com.dormenix.database.readinglist.ReadingDataPartialReadProgress;
import com.dormenix.database.readinglist.ReadingDataPartialReadState;
import com.dormenix.database.readinglist.ReadingDataPartialTags;
import com.dormenix.database.readinglist.Tag;
import com.dormenix.debugging.SyncEventLists;
import com.dormenix.exceptions.SyncRequestException;
import com.dormenix.model.Author;
import com.dormenix.model.api.AndroidVersion;
import com.dormenix.model.api.BaseResp;
import com.dormenix.model.api.FileUploadUrlBody;
import com.dormenix.model.api.FileUploadUrlResponse;
import com.dormenix.model.api.TranslateRequestBodyV2;
import com.dormenix.model.api.TranslateResponse;
import com.dormenix.pdf2html.Pdf2htmlEXUtil;
import com.dormenix.readinglist.ReadingListUiState.OpType;
import com.dormenix.readinglist.source.ReadingListEventRepository;
import com.dormenix.readinglist.source.ReadingListRepository;
import com.dormenix.readingtags.CategoryNode;
import com.dormenix.session.SessionManager;
import com.dormenix.sync.ReadingListSyncManager;
import com.dormenix.utilities.AppPreferences;
import com.dormenix.utilities.FileHashUtils;
import com.dormenix.utilities.LogUtils;
import com.dormenix.utilities.StringHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.apache.commons.io.FileUtils;

import retrofit2.Response;

/**
 * The reading list: loads it (newest first, optionally filtered by a tag), imports files and links into it,
 * renames, deletes and tags its readings, records every change as a sync event, translates titles and
 * starts the sync. Results reach the screens through the LiveData below; an action's result carries its
 * action (ReadingListUiState.OpType) in {@link ReadingListUiState#filter}, its outcome in
 * {@link ReadingListUiState#isDisabled} and the changed readings in {@link ReadingListUiState#selectedReadings}.
 */
public class ReadingListViewModel extends ViewModel {
    private static final String LOG_TAG = ReadingListUiState.decodeString("");

    private final MutableLiveData<ReadingListUiState> readingListState = new MutableLiveData<>();
    private final MutableLiveData<ReadingListSyncUiState> syncState = new MutableLiveData<>();
    private final MutableLiveData<ReadingListUploadUiState> uploadState = new MutableLiveData<>();
    private final MutableLiveData<ReadingListTitleTranslationUiState> titleTranslationState = new MutableLiveData<>();
    private final MutableLiveData<SyncEventLists> syncEventLists = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    // titles being translated (or whose translation failed), so that rebinding a row asks only once
    private final Set<String> requestedTitleTranslations = new HashSet<>();

    private final ReadingListEventRepository eventRepository;
    private final ReadingListRepository readingListRepository;
    private final SessionManager sessionManager;
    private final ReadingListSyncManager syncManager;

    private Tag filterTag;
    private long lastSyncRequestTime;

    @Inject
    public ReadingListViewModel(ReadingListEventRepository eventRepository, ReadingListRepository readingListRepository,
                                SessionManager sessionManager, ReadingListSyncManager syncManager) {
        this.eventRepository = eventRepository;
        this.readingListRepository = readingListRepository;
        this.sessionManager = sessionManager;
        this.syncManager = syncManager;
    }

    public LiveData<ReadingListUiState> getReadingListState() {
        return readingListState;
    }

    public LiveData<ReadingListUiState> getUiState() {
        return readingListState;
    }

    public LiveData<ReadingListSyncUiState> getSyncState() {
        return syncState;
    }

    public LiveData<ReadingListUploadUiState> getUploadState() {
        return uploadState;
    }

    public LiveData<ReadingListTitleTranslationUiState> getTitleTranslationState() {
        return titleTranslationState;
    }

    public LiveData<SyncEventLists> getSyncEventLists() {
        return syncEventLists;
    }

    public void loadReadingList() {
        run(this::queryReadingList, readings -> readingListState.setValue(
                new ReadingListUiState(readings, false, null, null, -1, false)));
    }

    /**
     * Shows only the readings tagged with the tag or one of its sub-categories; null shows all.
     */
    public void filterByTag(Tag tag) {
        filterTag = tag;
        loadReadingList();
    }

    public void refresh(boolean force) {
        sync(force, false, true);
    }

    /**
     * The first sync of a screen, shown as loading; a request older than the last one is dropped.
     */
    public void syncReadingList(long requestTime) {
        if (requestTime <= lastSyncRequestTime) {
            return;
        }
        lastSyncRequestTime = requestTime;
        sync(false, true, false);
    }

    private void sync(boolean force, boolean loading, boolean refreshing) {
        syncState.setValue(new ReadingListSyncUiState(loading, refreshing));
        run(() -> {
            if (sessionManager.isLoggedIn()) {
                syncManager.runSync(force).blockingSubscribe();
            }
            return queryReadingList();
        }, readings -> {
            syncState.setValue(new ReadingListSyncUiState(false, false));
            readingListState.setValue(new ReadingListUiState(readings, false, null, null, -1, false));
        }, error -> {
            syncState.setValue(new ReadingListSyncUiState(false, false));
            LogUtils.logErrorWithThrowable(LOG_TAG, ReadingListUiState.decodeString(""), error);
            int code = error instanceof SyncRequestException ? ((SyncRequestException) error).getErrorCode() : 0;
            if (!force && (code == 422 || code == 499)) {
                sync(true, false, false);   // the server asks for a full sync
            } else {
                loadReadingList();
            }
        });
    }

    private void syncIfNeeded(boolean needSync) {
        if (needSync && sessionManager.isLoggedIn()) {
            sync(false, false, false);
        }
    }

    /**
     * Copies the file into the app's storage and adds it to the list: a file already in the list (same
     * hash) is reported as a duplicate, one over the size limit or that is no PDF as a failure.
     */
    public void importFile(String displayName, InputStream inputStream) {
        ReadingData reading = new ReadingData();
        reading.type = ReadingData.Type.FILE;
        reading.name = displayName;
        run(() -> importReading(reading, inputStream), state -> {
            readingListState.setValue(state);
            syncIfNeeded(state.isDisabled);
        }, error -> readingListState.setValue(result(shownReadings(), OpType.INSERT, false, reading, 0)));
    }

    private ReadingListUiState importReading(ReadingData reading, InputStream inputStream) throws Exception {
        File tempFile = new File(App.getAppContext().getCacheDir(), String.valueOf(System.nanoTime()));
        try (InputStream in = inputStream) {
            FileUtils.copyInputStreamToFile(in, tempFile);
            reading.fileSize = tempFile.length();
            reading.hash = FileHashUtils.computeFileHash(tempFile);

            ReadingData existing = reading.hash == null ? null : readingListRepository.findByCitationKey(reading.hash);
            if (existing != null) {
                List<ReadingData> readings = queryReadingList();
                int position = indexOf(readings, existing._id);
                if (position < 0) {
                    readings.add(0, existing);
                    position = 0;
                }
                return new ReadingListUiState(readings, false, OpType.DUPLICATE_INSERT,
                        Collections.singletonList(existing), position, true);
            }
            if (reading.fileSize > AppPreferences.getMaxImportFileSize()) {
                return result(shownReadings(), OpType.INSERT, false, reading, 0);
            }
            if (!Pdf2htmlEXUtil.validatePDF(tempFile.getAbsolutePath())) {
                reading.fileSize = Integer.MIN_VALUE;   // marks an invalid PDF (ReadingListUiState.hasUnsetFileSize)
                return result(shownReadings(), OpType.INSERT, false, reading, 0);
            }

            File folder = new File(App.getAppContext().getExternalFilesDir(null), reading.hash);
            File file = new File(folder, reading.name);
            if (!folder.getCanonicalFile().equals(file.getCanonicalFile().getParentFile())) {
                throw new FileNotFoundException(file.getPath());   // a name that would leave the folder
            }
            FileUtils.deleteQuietly(file);
            FileUtils.moveFile(tempFile, file);
            reading.filePath = file.getAbsolutePath();
            reading.modifyTime = file.lastModified();
            if (sessionManager.isLoggedIn()) {
                reading.blobUploadId = uploadFile(file, reading);
            }
            addReading(reading);
            return result(queryReadingList(), OpType.INSERT, true, reading, 0);
        } finally {
            FileUtils.deleteQuietly(tempFile);
        }
    }

    /**
     * Uploads the imported file as a blob, reporting the progress; null when the upload fails, in which
     * case the reading stays local.
     */
    private String uploadFile(File file, ReadingData reading) {
        try {
            FileUploadUrlBody body = new FileUploadUrlBody();
            body.name = reading.name;
            body.size = String.valueOf(file.length());
            body.hash = reading.hash;
            Response<BaseResp<FileUploadUrlResponse>> response = ApiClient.getInstance().getApiServer().getBlobUploadUrl(body).execute();
            if (!response.isSuccessful() || response.body() == null || response.body().data == null) {
                return null;
            }
            FileUploadUrlResponse upload = response.body().data;
            ProgressRequestBody requestBody = new ProgressRequestBody(file, body.contentType, (written, total) ->
                    uploadState.postValue(new ReadingListUploadUiState(total, (int) (written * 100 / Math.max(total, 1)))));
            Request.Builder request = new Request.Builder().url(upload.uploadUrl).method(upload.method, requestBody);
            if (upload.headers != null) {
                upload.headers.forEach(request::header);
            }
            try (okhttp3.Response uploaded = new OkHttpClient().newCall(request.build()).execute()) {
                return uploaded.isSuccessful() ? upload.shareBlobUploadId : null;
            }
        } catch (Exception e) {
            LogUtils.logErrorWithThrowable(LOG_TAG, ReadingListUiState.decodeString(""), e);
            return null;
        }
    }

    /**
     * Adds a link to the list; the screen opens it when it has been added.
     */
    public void importUrl(String url) {
        ReadingData reading = new ReadingData();
        reading.type = ReadingData.Type.LINK;
        reading.link = url;
        addReadingData(reading, true);
    }

    public void addReadingData(ReadingData reading, boolean needSync) {
        run(() -> {
            addReading(reading);
            return result(queryReadingList(), OpType.INSERT, true, reading, 0);
        }, state -> {
            readingListState.setValue(state);
            syncIfNeeded(needSync);
        }, error -> readingListState.setValue(result(shownReadings(), OpType.INSERT, false, reading, 0)));
    }

    private void addReading(ReadingData reading) throws Exception {
        reading.createAt = new DateTime(System.currentTimeMillis());
        reading.updateAt = reading.createAt;
        reading._id = readingListRepository.insertAndGetId(reading);
        if (reading._id <= 0) {
            throw new Exception(ReadingListUiState.decodeString(""));
        }
        recordEvent(OpType.INSERT, reading._id, reading.readingId, reading);
    }

    public void renameReadingData(ReadingData item, String title, String author, int position, boolean needSync) {
        run(() -> {
            List<Author> authors = new ArrayList<>();
            for (String name : author.split(Pattern.quote(AndroidVersion.decode("")))) {
                if (!StringHelper.isNullOrEmpty(name.trim())) {
                    authors.add(new Author(name.trim()));
                }
            }
            ReadingDataPartialBasic partial = new ReadingDataPartialBasic(item._id, item.title, title, authors,
                    item.shareId, item.filePath, item.fileSize);
            if (!readingListRepository.updateBasic(partial)) {
                throw new Exception(ReadingListUiState.decodeString(""));
            }
            recordEvent(OpType.UPDATE, item._id, item.readingId, partial);
            return result(queryReadingList(), OpType.UPDATE, true, readingListRepository.getById(item._id), position);
        }, state -> {
            readingListState.setValue(state);
            syncIfNeeded(needSync);
        }, error -> readingListState.setValue(result(shownReadings(), OpType.UPDATE, false, item, position)));
    }

    public void deleteReadingData(ReadingData item, int position) {
        run(() -> {
            deleteReading(item);
            return result(queryReadingList(), OpType.DELETE, true, item, position);
        }, state -> {
            readingListState.setValue(state);
            syncIfNeeded(true);
        }, error -> readingListState.setValue(result(shownReadings(), OpType.DELETE, false, item, position)));
    }

    public void batchDeleteReadingData(List<ReadingData> readings) {
        run(() -> {
            List<ReadingData> deleted = new ArrayList<>();
            for (ReadingData reading : readings) {
                try {
                    deleteReading(reading);
                    deleted.add(reading);
                } catch (Exception e) {
                    LogUtils.logErrorWithThrowable(LOG_TAG, ReadingListUiState.decodeString(""), e);
                }
            }
            return new ReadingListUiState(queryReadingList(), false, OpType.BATCH_DELETE, deleted, -1,
                    deleted.size() == readings.size());
        }, state -> {
            readingListState.setValue(state);
            syncIfNeeded(!state.selectedReadings.isEmpty());
        });
    }

    private void deleteReading(ReadingData reading) throws Exception {
        // the deletion takes the place of the reading's unsynced events
        if (!eventRepository.delete(newEvent(OpType.DELETE, reading._id, reading.readingId, null))) {
            throw new Exception(ReadingListUiState.decodeString(""));
        }
        readingListRepository.insert(reading);   // the data source's insert runs the DAO's delete of the row
    }

    /**
     * Gives each reading the selected categories as its tags, in place of the ones it had.
     */
    public void batchUpdateTags(List<ReadingData> readings, Set<CategoryNode> categories) {
        List<Tag> tags = new ArrayList<>();
        for (CategoryNode category : categories) {
            tags.add(new Tag(category.type, category.name));
        }
        run(() -> {
            List<ReadingData> updated = new ArrayList<>();
            for (ReadingData reading : readings) {
                ReadingDataPartialTags partial = new ReadingDataPartialTags(reading._id, tags);
                if (readingListRepository.updateTags(partial)) {
                    recordEvent(OpType.UPDATE, reading._id, reading.readingId, partial);
                    reading.tags = new ArrayList<>(tags);
                    updated.add(reading);
                }
            }
            return new ReadingListUiState(queryReadingList(), false, OpType.BATCH_UPDATE, updated, -1,
                    updated.size() == readings.size());
        }, state -> {
            readingListState.setValue(state);
            syncIfNeeded(!state.selectedReadings.isEmpty());
        });
    }

    public void updateReadState(ReadingDataPartialReadState partial, int position) {
        run(() -> readingListRepository.updateReadState(partial) && recordUpdate(partial._id, partial), updated -> {
        });
    }

    public void updateReadProgress(ReadingDataPartialReadProgress partial, int position, boolean reload, boolean needSync) {
        run(() -> readingListRepository.updateReadProgress(partial) && recordUpdate(partial._id, partial), updated -> {
            if (reload) {
                loadReadingList();
            }
            syncIfNeeded(needSync && updated);
        });
    }

    public void updateBasicInfo(ReadingDataPartialBasic partial, int position, boolean needSync) {
        run(() -> readingListRepository.updateBasic(partial) && recordUpdate(partial._id, partial),
                updated -> syncIfNeeded(needSync && updated));
    }

    public void updateReadingBasic(ReadingDataPartialBasic partial, int position, boolean needSync) {
        updateBasicInfo(partial, position, needSync);
    }

    public void updatePartialBasic(ReadingDataPartialBasic partial, int position, boolean needSync) {
        updateBasicInfo(partial, position, needSync);
    }

    public void addToReadingList(ReadingDataPartialBasic partial, int position, boolean needSync) {
        updateBasicInfo(partial, position, needSync);
    }

    /**
     * Finds a reading of the list by its server id; the result holds the reading (null when the list has
     * none) and its position in the list shown.
     */
    public void fetchReading(String readingId, LifecycleOwner owner, ResultCallback<ReadingListItemRequest> callback) {
        run(() -> {
            ReadingData reading = readingListRepository.findByDoi(readingId);   // looked up by reading id
            return new ReadingListItemRequest(readingId, reading, reading == null ? -1 : indexOf(shownReadings(), reading._id));
        }, request -> {
            if (owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                callback.onResult(request, null);
            }
        });
    }

    /**
     * The hashes of the files in the list, for telling which files have been imported already.
     */
    public List<String> getImportedHashes() {
        return readingListRepository.getAllTagNames();   // the data source reads the hash list here
    }

    /**
     * Translates a reading's title once into the target language and keeps the translation with it.
     */
    public void translateTitle(ReadingData reading, String targetLanguage, int position) {
        String key = reading._id + targetLanguage;
        if (StringHelper.isNullOrEmptyLength(reading.readingId) || !requestedTitleTranslations.add(key)) {
            return;
        }
        run(() -> {
            TranslateRequestBodyV2 body = new TranslateRequestBodyV2();
            body.text.add(reading.getReadingDataTitle());
            body.target = targetLanguage;
            body.category = TranslateRequestBodyV2.Category.TITLE;
            Response<BaseResp<TranslateResponse>> response = ApiClient.getInstance().getApiServer()
                    .translateTextV2(reading.readingId, body).execute();
            TranslateResponse translated = response.body() != null ? response.body().data : null;
            if (!response.isSuccessful() || translated == null || translated.translation == null || translated.translation.isEmpty()) {
                throw new Exception(ReadingListUiState.decodeString(""));
            }
            reading.setTitleTranslation(targetLanguage, translated.translation.get(0));
            readingListRepository.updateCache(new ReadingDataPartialCache(reading._id, reading.getTitleTranslations()));
            return reading;
        }, translated -> {
            requestedTitleTranslations.remove(key);
            titleTranslationState.setValue(new ReadingListTitleTranslationUiState(translated, position));
        });
    }

    /**
     * The reading events not yet synced and the ones the server has taken, optionally after a sync.
     */
    public void refreshSyncEvents(boolean needSync) {
        run(() -> {
            if (needSync && sessionManager.isLoggedIn()) {
                syncManager.runSync(false).blockingSubscribe();
            }
            List<ReadingDataEvent> syncedEvents = new ArrayList<>();
            for (ReadingData reading : readingListRepository.getAll()) {
                syncedEvents.addAll(eventRepository.getEventsBefore(reading._id));   // the synced events of the row
            }
            return new SyncEventLists(eventRepository.getAllEvents(), syncedEvents);
        }, syncEventLists::setValue);
    }

    private List<ReadingData> queryReadingList() {
        List<ReadingData> readings = new ArrayList<>(readingListRepository.getAll());
        Collections.reverse(readings);
        if (filterTag != null) {
            readings.removeIf(reading -> !hasTag(reading, filterTag));
        }
        return readings;
    }

    private static boolean hasTag(ReadingData reading, Tag tag) {
        if (reading.tags == null) {
            return false;
        }
        for (Tag readingTag : reading.tags) {
            if (Objects.equals(readingTag.type, tag.type) && readingTag.name != null
                    && (readingTag.name.equals(tag.name) || tag.name.endsWith("/") && readingTag.name.startsWith(tag.name))) {
                return true;
            }
        }
        return false;
    }

    private List<ReadingData> shownReadings() {
        ReadingListUiState state = readingListState.getValue();
        return state != null && state.readings != null ? state.readings : new ArrayList<>();
    }

    private static int indexOf(List<ReadingData> readings, long id) {
        for (int i = 0; i < readings.size(); i++) {
            if (readings.get(i)._id == id) {
                return i;
            }
        }
        return -1;
    }

    private static ReadingListUiState result(List<ReadingData> readings, String action, boolean success, ReadingData changed, int position) {
        return new ReadingListUiState(readings, false, action, Collections.singletonList(changed), position, success);
    }

    private boolean recordUpdate(long id, SyncDataBase partial) {
        ReadingData reading = readingListRepository.getById(id);
        return recordEvent(OpType.UPDATE, id, reading != null ? reading.readingId : null, partial);
    }

    private boolean recordEvent(String op, long rowId, String readingId, SyncDataBase data) {
        boolean recorded = eventRepository.insert(newEvent(op, rowId, readingId, data));
        if (!recorded) {
            LogUtils.logInfo(LOG_TAG, ReadingListUiState.decodeString(""));
        }
        return recorded;
    }

    private ReadingDataEvent newEvent(String op, long rowId, String readingId, SyncDataBase data) {
        return ReadingDataEvent.create(op, sessionManager.getDeviceId(), rowId, readingId, data);
    }

    private <T> void run(Callable<T> job, Consumer<T> onResult) {
        run(job, onResult, error -> LogUtils.logErrorWithThrowable(LOG_TAG, ReadingListUiState.decodeString(""), error));
    }

    private <T> void run(Callable<T> job, Consumer<T> onResult, Consumer<Throwable> onError) {
        disposables.add(Observable.fromCallable(job)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult, onError));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.clear();
    }
}
