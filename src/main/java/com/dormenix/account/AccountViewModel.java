/*
 * Holds the account screen's state and pushes it to the UI through LiveData, for both signed-in
 * and signed-out users. Each loader runs its work on RxJava's io scheduler and delivers the result
 * on the Android main thread. Every subscription goes into one CompositeDisposable, which
 * onCleared clears. The constructor starts a full user load at once, and every successful user
 * load passes through onUserLoaded. That method tracks the edition from one load to the next to
 * raise a one-shot upgrade flag, and it fetches the sale state for basic-edition users.
 */
package com.dormenix.account;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dormenix.App;
import com.dormenix.session.SessionManager;
import com.dormenix.api.ApiClient;
import com.dormenix.common.Result;
import com.dormenix.database.user.UserInfoEntity;
import com.dormenix.database.user.UserInfoPartialIdentities;
import com.dormenix.model.api.AIChatUploadBlobRequestBody;
import com.dormenix.model.api.QuotaResponse;
import com.dormenix.model.api.TranslationQuotaResponse;
import com.dormenix.model.api.UserActivitiesResponse;
import com.dormenix.model.api.UserDevicesResponse;
import com.dormenix.model.api.UserIdentitiesResponse;
import com.dormenix.note.repository.EventRepository;
import com.dormenix.note.repository.NoteRepository;
import com.dormenix.payment.ChatTextDecoder;
import com.dormenix.pdf2html.ReadUtils;
import com.dormenix.readingtags.repository.CategoryService;
import com.dormenix.readinglist.source.ReadingListEventRepository;
import com.dormenix.readinglist.source.ReadingListRepository;
import com.dormenix.readinglist.source.ReadingRecordRepository;
import com.dormenix.utilities.AppPrefs;
import com.dormenix.utilities.LogUtils;
import com.dormenix.utilities.experiment.GrowthBookManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.apache.commons.io.FileUtils;

public class AccountViewModel extends ViewModel {
    private static final String TAG = ChatTextDecoder.decodeText("");
    private final SessionManager userRepo;
    private final ReadingListRepository readingListRepo;
    private final ReadingListEventRepository readingListEventRepo;
    private final ReadingRecordRepository readingRecordRepo;
    private final NoteRepository noteRepo;
    private final EventRepository noteXRepo;
    private final CategoryService tagRepo;

    /**
     * Written from two threads: loadUser posts an early value from the io thread with postValue,
     * while onUserLoaded and both error paths use setValue on the main thread; signOut also reads
     * its current user.
     */
    private final MutableLiveData<UserSessionState> userLiveData = new MutableLiveData<>();
    private final MutableLiveData<DeleteIdentityResult> identitiesLiveData = new MutableLiveData<>();
    private final MutableLiveData<TranslationQuotaEvent> translationQuotaLiveData = new MutableLiveData<>();
    /**
     * loadLayoutQuota sets this field, and getAiChatQuotaLiveData exposes it.
     */
    private final MutableLiveData<LayoutQuotaEvent> aiChatQuotaLiveData = new MutableLiveData<>();
    /**
     * loadAiChatQuota sets this field, and getLayoutQuotaLiveData exposes it.
     */
    private final MutableLiveData<AiChatQuotaEvent> layoutQuotaLiveData = new MutableLiveData<>();
    private final MutableLiveData<DeviceCheckEvent> devicesLiveData = new MutableLiveData<>();
    private final MutableLiveData<CacheStateEvent> cacheLiveData = new MutableLiveData<>();
    /**
     * A null value here means no sale state has been set yet, so onUserLoaded asks again on each
     * later basic-edition load until a request succeeds.
     */
    private final MutableLiveData<SaleState> saleLiveData = new MutableLiveData<>();
    /**
     * Boxed so that null means no user has loaded yet; the first load only records the edition and
     * never sets newlyUpgraded.
     */
    private Boolean proEdition;
    /**
     * Set by onUserLoaded and cleared by isNewlyUpgraded, which returns it.
     */
    private boolean newlyUpgraded;

    /**
     * Collects every subscription so that onCleared can stop them all together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Inject
    public AccountViewModel(SessionManager userRepo,
                            ReadingListRepository readingListRepository,
                            ReadingListEventRepository readingListEventRepository,
                            ReadingRecordRepository readingRecordRepository,
                            NoteRepository noteRepository,
                            EventRepository noteXRepository,
                            CategoryService tagRepository) {
        this.userRepo = userRepo;
        this.readingListRepo = readingListRepository;
        this.readingListEventRepo = readingListEventRepository;
        this.readingRecordRepo = readingRecordRepository;
        this.noteRepo = noteRepository;
        this.noteXRepo = noteXRepository;
        this.tagRepo = tagRepository;
        // Starts a forced refresh as soon as the ViewModel is built, so observers of
        // getUserLiveData get a value without having to call anything first.
        loadUser(true);
    }

    public LiveData<UserSessionState> getUserLiveData() {
        return userLiveData;
    }

    public LiveData<DeleteIdentityResult> getIdentitiesLiveData() {
        return identitiesLiveData;
    }

    public LiveData<TranslationQuotaEvent> getTranslationQuotaLiveData() {
        return translationQuotaLiveData;
    }

    public LiveData<LayoutQuotaEvent> getAiChatQuotaLiveData() {
        return aiChatQuotaLiveData;
    }

    public LiveData<AiChatQuotaEvent> getLayoutQuotaLiveData() {
        return layoutQuotaLiveData;
    }

    public LiveData<DeviceCheckEvent> getDevicesLiveData() {
        return devicesLiveData;
    }

    public LiveData<CacheStateEvent> getCacheLiveData() {
        return cacheLiveData;
    }

    public LiveData<SaleState> getSaleState() {
        return saleLiveData;
    }

    /** The desktop-client step of the guide is done once the account has a desktop device. */
    public LiveData<DeviceCheckEvent> getGuideStepState() {
        // Returns the same object as getDevicesLiveData, so observers of either one get every
        // loadDevices result.
        return devicesLiveData;
    }

    public void checkGuideSteps() {
        loadDevices();
    }

    /** True once after a load finds Pro where the load before found the basic edition. */
    public boolean isNewlyUpgraded() {
        boolean upgraded = newlyUpgraded;
        newlyUpgraded = false;
        return upgraded;
    }

    /** Accounts of the old app: the server upgrades them, so the user is fetched again. */
    @Deprecated
    public void upgradeLegacyUser() {
        // Does the same as the constructor's first load: a user load with the flag set to true.
        loadUser(true);
    }

    /**
     * Runs on the main thread for each successful loadUser. Example: loads that see basic, then
     * Pro, then Pro set newlyUpgraded on the second load only. A null user leaves proEdition, the
     * flag and the sale state as they were.
     */
    private void onUserLoaded(UserSessionState state) {
        if (state.user != null) {
            boolean pro = state.user.isProEdition();
            if (proEdition != null && !proEdition && pro) {
                newlyUpgraded = true;
            }
            proEdition = pro;
            // Sale state is requested only for basic-edition users, and only while no SaleState
            // has been set.
            if (!pro && saleLiveData.getValue() == null) {
                loadSaleState();
            }
        }
        // Set after the flag update, so an active observer that calls isNewlyUpgraded inside its
        // callback sees the result of this load.
        userLiveData.setValue(state);
    }

    /** The special offer shows while the sale activity runs and the user may join it. */
    private void loadSaleState() {
        // SaleState is true only when the response has data, the activity is enabled and the
        // status is ELIGIBLE. An error is only logged, and saleLiveData keeps its value.
        disposables.add(ApiClient.getInstance().getApiServer().getUserActivities(ChatTextDecoder.decodeText(""))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> saleLiveData.setValue(new SaleState(resp.data != null && resp.data.enabled
                                && UserActivitiesResponse.StatusEnum.ELIGIBLE.equals(resp.data.status))),
                        th -> LogUtils.logErrorWithThrowable(AIChatUploadBlobRequestBody.decodeText(""), ChatTextDecoder.decodeText(""), th)));
    }

    /**
     * When z is true, a first refreshUserInfo(false) result is posted early from the io thread so
     * the screen can show the user before the slower calls finish. User info, identities and the
     * three quotas are then refreshed with z passed through, and the results are merged into one
     * entity. Only a failed user-info refresh sends the stream to its error handler.
     */
    public void loadUser(boolean z) {
        Disposable subscribe = Observable.<UserSessionState>create(createEmitter -> {
            boolean isLoggedIn = userRepo.isLoggedIn();
            UserInfoEntity userInfoEntity = null;
            if (isLoggedIn) {
                if (z) {
                    Result<UserInfoEntity> refreshUserInfo = userRepo.refreshUserInfo(false);
                    if (refreshUserInfo instanceof Result.Success) {
                        userInfoEntity = ((Result.Success<UserInfoEntity>) refreshUserInfo).h;
                        userLiveData.postValue(new UserSessionState(true, false, userInfoEntity));
                    }
                }
                // All five refreshes run one after another before any result is checked, so the
                // other four requests are made even when user info fails.
                Result<UserInfoEntity> refreshUserInfo2 = userRepo.refreshUserInfo(z);
                Result<List<UserIdentitiesResponse>> refreshUserIdentities = userRepo.refreshUserIdentities(z);
                Result<TranslationQuotaResponse> refreshTranslationQuota = userRepo.refreshTranslationQuota(z);
                Result<QuotaResponse> refreshLayoutQuota = userRepo.refreshLayoutQuota(z);
                Result<QuotaResponse> refreshAiChatQuota = userRepo.refreshAiChatQuota(z);
                if (refreshUserInfo2 instanceof Result.Success) {
                    userInfoEntity = ((Result.Success<UserInfoEntity>) refreshUserInfo2).h;
                    // Identities and quotas are written into the entity from the second refresh.
                    // Each one that fails keeps whatever that entity already held.
                    if (refreshUserIdentities instanceof Result.Success) {
                        userInfoEntity.userIdentities = ((Result.Success<List<UserIdentitiesResponse>>) refreshUserIdentities).h;
                    }
                    if (refreshTranslationQuota instanceof Result.Success) {
                        userInfoEntity.translationQuota = ((Result.Success<TranslationQuotaResponse>) refreshTranslationQuota).h;
                    }
                    if (refreshLayoutQuota instanceof Result.Success) {
                        userInfoEntity.layoutQuota = ((Result.Success<QuotaResponse>) refreshLayoutQuota).h;
                    }
                    if (refreshAiChatQuota instanceof Result.Success) {
                        userInfoEntity.aiChatQuota = ((Result.Success<QuotaResponse>) refreshAiChatQuota).h;
                    }
                } else if (refreshUserInfo2 instanceof Result.Error) {
                    // The return skips onNext, so onUserLoaded does not run for this load.
                    createEmitter.onError(((Result.Error) refreshUserInfo2).error);
                    return;
                }
            }
            // Also reached when logged out, giving loggedIn false and a null user. If the second
            // result is neither Success nor Error, the entity from the early fetch, or null, is
            // emitted.
            createEmitter.onNext(new UserSessionState(isLoggedIn, false, userInfoEntity));
            createEmitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onUserLoaded, th -> {
            // Login state is read again, and the state is set with a null user directly, bypassing
            // onUserLoaded, so proEdition and the upgrade flag stay unchanged.
            boolean zIsLoggedIn = userRepo.isLoggedIn();
            userLiveData.setValue(new UserSessionState(zIsLoggedIn, false, null));
            th.printStackTrace();
        });
        disposables.add(subscribe);
    }

    /**
     * Does nothing when signed out. On success it sets a TranslationQuotaEvent. An Error result
     * only prints its stack trace and leaves the LiveData unchanged, and a result of any other
     * kind emits nothing.
     */
    public void loadTranslationQuota(boolean z) {
        if (!userRepo.isLoggedIn()) {
            return;
        }
        Disposable subscribe = Observable.<TranslationQuotaEvent>create(observableEmitter -> {
            Result<TranslationQuotaResponse> refreshTranslationQuota = userRepo.refreshTranslationQuota(z);
            if (refreshTranslationQuota instanceof Result.Success) {
                observableEmitter.onNext(new TranslationQuotaEvent(((Result.Success<TranslationQuotaResponse>) refreshTranslationQuota).h));
                observableEmitter.onComplete();
            } else if (refreshTranslationQuota instanceof Result.Error) {
                observableEmitter.onError(((Result.Error) refreshTranslationQuota).error);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(translationQuotaLiveData::setValue, Throwable::printStackTrace);
        disposables.add(subscribe);
    }

    /**
     * Follows the same pattern as loadTranslationQuota; the event goes to aiChatQuotaLiveData.
     */
    public void loadLayoutQuota(boolean z) {
        if (!userRepo.isLoggedIn()) {
            return;
        }
        Disposable subscribe = Observable.<LayoutQuotaEvent>create(observableEmitter -> {
            Result<QuotaResponse> refreshLayoutQuota = userRepo.refreshLayoutQuota(z);
            if (refreshLayoutQuota instanceof Result.Success) {
                observableEmitter.onNext(new LayoutQuotaEvent(((Result.Success<QuotaResponse>) refreshLayoutQuota).h));
                observableEmitter.onComplete();
            } else if (refreshLayoutQuota instanceof Result.Error) {
                observableEmitter.onError(((Result.Error) refreshLayoutQuota).error);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(aiChatQuotaLiveData::setValue, Throwable::printStackTrace);
        disposables.add(subscribe);
    }

    /**
     * Follows the same pattern as loadTranslationQuota; the event goes to layoutQuotaLiveData.
     */
    public void loadAiChatQuota(boolean z) {
        if (!userRepo.isLoggedIn()) {
            return;
        }
        Disposable subscribe = Observable.<AiChatQuotaEvent>create(observableEmitter -> {
            Result<QuotaResponse> refreshAiChatQuota = userRepo.refreshAiChatQuota(z);
            if (refreshAiChatQuota instanceof Result.Success) {
                observableEmitter.onNext(new AiChatQuotaEvent(((Result.Success<QuotaResponse>) refreshAiChatQuota).h));
                observableEmitter.onComplete();
            } else if (refreshAiChatQuota instanceof Result.Error) {
                observableEmitter.onError(((Result.Error) refreshAiChatQuota).error);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(layoutQuotaLiveData::setValue, Throwable::printStackTrace);
        disposables.add(subscribe);
    }

    /**
     * When the stored preference is false, the result is false. Otherwise the reading list is
     * counted: exactly one item gives true, and any count of one or more clears the preference, so
     * later calls give false. Example: a count of 0 gives false and keeps the preference; a count
     * of 3 gives false and clears it.
     */
    public void refreshCacheState() {
        Disposable disposable = Observable.<CacheStateEvent>create(observableEmitter -> {
            boolean zLoadBooleanTrueC = AppPrefs.loadBooleanTrueC();
            boolean z = false;
            if (!zLoadBooleanTrueC) {
                observableEmitter.onNext(new CacheStateEvent(false));
                observableEmitter.onComplete();
                return;
            }
            int iCount = readingListRepo.count();
            if (iCount == 1) {
                z = true;
            }
            if (iCount >= 1) {
                AppPrefs.clearBooleanC();
            }
            observableEmitter.onNext(new CacheStateEvent(z));
            observableEmitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(cacheLiveData::setValue, Throwable::printStackTrace);
        disposables.add(disposable);
    }

    /**
     * The server sign-out is tried first, and any failure is ignored, so local logout goes ahead
     * without a connection. The emitted state has loggedIn and signedOut set as opposites of the
     * logout result.
     */
    public void signOut(boolean clearData) {
        Disposable subscribe = Observable.<UserSessionState>create(observableEmitter -> {
            try {
                ApiClient.getInstance().getApiServer().userSignOut().execute();
            } catch (Exception unused) {
            }
            // The device id is taken from userRepo before logout runs.
            AppPrefs.saveNonEmptyString(userRepo.getDeviceId());
            boolean zLogout = userRepo.logout();
            UserInfoEntity userInfoEntity = null;
            if (clearData) {
                readingListRepo.deleteAll();
                readingListEventRepo.isEmpty();
                readingRecordRepo.deleteAll();
                noteRepo.clearNotes();
                noteXRepo.hasEvents();
                tagRepo.deleteAllCategories();
                try {
                    // cleanDirectory empties a directory but keeps it. Both calls share one try
                    // block, so an exception in the first call skips the second.
                    FileUtils.cleanDirectory(App.getAppContext().getExternalFilesDir(null));
                    FileUtils.cleanDirectory(new File(App.getAppContext().getCacheDir(), AIChatUploadBlobRequestBody.decodeText("")));
                } catch (Exception unused2) {
                }
                AppPrefs.setFlagValue(true);
                ReadUtils.get().saveEnableTranslate(App.getAppContext(), false);
                ReadUtils.get().saveShowSummaryParagraphGuide(App.getAppContext(), true);
                ReadUtils.get().saveShowAIAssistantGuide(App.getAppContext(), true);
            }
            // Experiment attributes are reset on every sign-out, whether or not data is cleared.
            GrowthBookManager.getInstance().resetAttributes();
            // When logout fails, the user currently held in userLiveData is kept, so the screen
            // still shows that user.
            if (!zLogout && userLiveData.getValue() != null) {
                userInfoEntity = userLiveData.getValue().user;
            }
            observableEmitter.onNext(new UserSessionState(!zLogout, zLogout, userInfoEntity));
            observableEmitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(userLiveData::setValue, Throwable::printStackTrace);
        disposables.add(subscribe);
    }

    /**
     * Goes further only when the response code is 200. User info is then refreshed, and the
     * deleted id is filtered out of the identity list locally before updateIdentities stores it; a
     * null list counts as success. A failed refresh or a different code gives false. Example:
     * identities [a, b], delete a, and [b] is stored.
     */
    public void deleteIdentity(String str) {
        Disposable disposable = ApiClient.getInstance().getApiServer().deleteUserIdentity(str).map(baseResp -> {
            boolean z = false;
            if (baseResp.code == 200) {
                Result<UserInfoEntity> refreshUserInfo = userRepo.refreshUserInfo(false);
                if (refreshUserInfo instanceof Result.Success) {
                    Result.Success success = (Result.Success) refreshUserInfo;
                    List<UserIdentitiesResponse> userIdentities = ((UserInfoEntity) success.h).userIdentities;
                    if (userIdentities != null) {
                        UserInfoPartialIdentities userInfoPartialIdentities = new UserInfoPartialIdentities(((UserInfoEntity) success.h).id, (List) userIdentities.stream().filter(userIdentitiesResponse -> {
                            return !str.equals(userIdentitiesResponse.identity_id);
                        }).collect(Collectors.toList()));
                        z = userRepo.updateIdentities(userInfoPartialIdentities);
                    } else {
                        z = true;
                    }
                }
            }
            return z;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(bool -> {
            // Both outcomes publish a DeleteIdentityResult; the error path also logs the
            // throwable.
            identitiesLiveData.setValue(new DeleteIdentityResult(ChatTextDecoder.decodeText(""), bool));
        }, th -> {
            LogUtils.logErrorWithThrowable(ChatTextDecoder.decodeText(""), AIChatUploadBlobRequestBody.decodeText(""), th);
            identitiesLiveData.setValue(new DeleteIdentityResult(ChatTextDecoder.decodeText(""), false));
        });
        disposables.add(disposable);
    }

    /**
     * Gives true when the device list is non-empty and some device's os equals one of three
     * decoded strings; a null or empty list gives false. Errors are only logged, so the devices
     * LiveData and the guide step keep their last values.
     */
    public void loadDevices() {
        Disposable disposable = ApiClient.getInstance().getApiServer().getUserDevices().map(baseResp -> {
            if (baseResp.data != null && !((List) baseResp.data).isEmpty()) {
                return Boolean.valueOf(((List<UserDevicesResponse>) baseResp.data).stream().anyMatch(userDevicesResponse -> {
                    return AIChatUploadBlobRequestBody.decodeText("").equals(userDevicesResponse.os) || ChatTextDecoder.decodeText("").equals(userDevicesResponse.os) || AIChatUploadBlobRequestBody.decodeText("").equals(userDevicesResponse.os);
                }));
            }
            return false;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(bool3 -> {
            devicesLiveData.setValue(new DeviceCheckEvent(bool3));
        }, th -> {
            LogUtils.logErrorWithThrowable(AIChatUploadBlobRequestBody.decodeText(""), ChatTextDecoder.decodeText(""), th);
        });
        disposables.add(disposable);
    }

    public boolean isSignedIn() {
        return userRepo.isLoggedIn();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear disposes any pending load, so no callback sets LiveData after the ViewModel is
        // gone.
        disposables.clear();
    }
}
