package com.dormenix.signin;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dormenix.account.FlagHolder;
import com.dormenix.session.SessionManager;
import com.dormenix.api.ApiClient;
import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.model.api.BaseResp;
import com.dormenix.model.api.SMSCodeResponse;
import com.dormenix.model.api.SignInUrlRequestBody;
import com.dormenix.model.api.SyncStateResponse;
import com.dormenix.model.api.UserPhoneTokenRequestBody;
import com.dormenix.model.api.UserPhoneUpdateRequestBody;
import com.dormenix.model.api.UserTokenRequestBody;
import com.dormenix.model.api.UserTokenResponse;
import com.dormenix.model.api.VerifyCodeRequestBody;
import com.dormenix.note.repository.EventRepository;
import com.dormenix.note.repository.NoteRepository;
import com.dormenix.readinglist.source.ReadingListEventRepository;
import com.dormenix.readinglist.source.ReadingListRepository;
import com.dormenix.readinglist.source.ReadingRecordRepository;
import com.dormenix.readingtags.repository.CategoryService;
import com.dormenix.utilities.ActivationManager;
import com.dormenix.utilities.AppPrefs;
import com.dormenix.utilities.EventTracker;
import com.dormenix.utilities.NativeBootstrap;
import com.dormenix.utilities.StringHelper;
import com.dormenix.utilities.Toaster;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.net.UnknownHostException;

import javax.inject.Inject;

import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.adapter.rxjava3.HttpException;

public class SignInViewModel extends ViewModel {

    private final SessionManager userSession;
    private final ReadingListRepository readingListRepository;
    private final ReadingListEventRepository readingListEventRepository;
    private final ReadingRecordRepository readingRecordRepository;
    private final NoteRepository noteRepository;
    private final EventRepository noteSyncRepository;
    private final CategoryService readingTagRepository;

    private final MutableLiveData<SignInUiState> uiState = new MutableLiveData<>(new SignInUiState(false, false, null, null, false));
    private final MutableLiveData<SignInResult> signInResult = new MutableLiveData<>();
    private final MutableLiveData<SignInState> verifyCodeResult = new MutableLiveData<>();
    private final MutableLiveData<FlagHolder> navigationEvent = new MutableLiveData<>();

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Inject
    public SignInViewModel(SessionManager userSession, ReadingListRepository readingListRepository, ReadingListEventRepository readingListEventRepository, ReadingRecordRepository readingRecordRepository, NoteRepository noteRepository, EventRepository noteSyncRepository, CategoryService readingTagRepository) {
        this.userSession = userSession;
        this.readingListRepository = readingListRepository;
        this.readingListEventRepository = readingListEventRepository;
        this.readingRecordRepository = readingRecordRepository;
        this.noteRepository = noteRepository;
        this.noteSyncRepository = noteSyncRepository;
        this.readingTagRepository = readingTagRepository;
    }

    public LiveData<SignInUiState> getUiState() {
        return this.uiState;
    }

    public LiveData<SignInResult> getSignInResult() {
        return this.signInResult;
    }

    public LiveData<SignInState> getVerifyCodeResult() {
        return this.verifyCodeResult;
    }

    public LiveData<FlagHolder> getNavigationEvent() {
        return this.navigationEvent;
    }

    public void requestVerifyCode(String phoneNumber, String ticket, String randStr, String type) {
        verifyCodeResult.setValue(new SignInState(false, "", ""));
        Disposable disposable = Observable.create((ObservableEmitter<String> emitter) -> {  // request an sms verify code
            VerifyCodeRequestBody requestBody = new VerifyCodeRequestBody();
            requestBody.phone_number = phoneNumber;
            requestBody.type = type;
            requestBody.tc_ticket = ticket;
            requestBody.tc_randstr = randStr;
            Response<BaseResp<SMSCodeResponse>> response = ApiClient.getInstance().getApiServer().sendSMSVerifyCode(requestBody).execute();
            if (!response.isSuccessful()) {
                throw new HttpException(response);
            }
            emitter.onNext(response.body().data.verify_code_id);  // get the sms verify code's id from the response
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe((verifyId) -> {  // publish the verify code id or an error message
            if (TextUtils.isEmpty(verifyId)) {
                verifyCodeResult.postValue(new SignInState(false, verifyId, SyncStateResponse.decodeString("")));
            } else {
                verifyCodeResult.postValue(new SignInState(true, verifyId, ""));
            }
        }, (error) -> {
            error.printStackTrace();
            if (error instanceof UnknownHostException) {
                verifyCodeResult.postValue(new SignInState(false, "", NativeBootstrap.unscrambleString("")));
            } else {
                try {
                    String code = ((HttpException) error).response().errorBody().string();
                    JSONObject errorBody = new JSONObject(code);
                    int codeVal = errorBody.getInt(SyncStateResponse.decodeString(""));  // get the status code
                    String msg = errorBody.getString(NativeBootstrap.unscrambleString(""));
                    if (codeVal == 429) {
                        verifyCodeResult.postValue(new SignInState(false, "", SyncStateResponse.decodeString("")));
                        return;
                    } else if (!TextUtils.isEmpty(msg)) {
                        verifyCodeResult.postValue(new SignInState(false, "", msg));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                verifyCodeResult.postValue(new SignInState(false, "", NativeBootstrap.unscrambleString("")));
            }
        });
        this.disposables.add(disposable);
    }

    public void signInWithPhone(String phone, String verifyCodeId, String code) {
        String unscramble = AppPrefs.getOrCreateUuid();
        UserPhoneTokenRequestBody requestBody = new UserPhoneTokenRequestBody(unscramble, verifyCodeId, phone, code);
        
        Disposable disposable = ApiClient.getInstance().getApiServer().userPhoneSignIn(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((resp) -> {  // the phone sign in request succeeded
                    if (!StringHelper.isNullOrEmptyLength(resp.data.ext_id)) {
                        EventTracker.getInstance().sendLog(resp.data.ext_id);
                    }
                    if (resp.data.user_created) {  // check if the user is a new user
                        ActivationManager.getInstance().activateOnResume();
                    } else {
                        ActivationManager.getInstance().activateOnLaunch();
                    }
                    signInResult.postValue(new SignInResult(true, resp.data));
                }, (err) -> {
                    err.printStackTrace();
                    if (err instanceof UnknownHostException) {
                        signInResult.postValue(new SignInResult(false, NativeBootstrap.unscrambleString("")));
                    } else {
                        try {
                            String errorMsg = ((HttpException) err).response().errorBody().string();
                            JSONObject errorBody = new JSONObject(errorMsg);
                            int code2 = errorBody.getInt(SyncStateResponse.decodeString(""));  // get the error code
                            String msg = errorBody.getString(NativeBootstrap.unscrambleString(""));
                            
                            if (code2 == 429) {
                                signInResult.postValue(new SignInResult(false, SyncStateResponse.decodeString(""))); // if the error code is 429
                                return;
                            } else if (!TextUtils.isEmpty(msg)) {
                                signInResult.postValue(new SignInResult(false, msg));
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        signInResult.postValue(new SignInResult(false, NativeBootstrap.unscrambleString(""))); // default one
                    }
                });
        disposables.add(disposable);
    }

    public void updatePhoneNumber(String phone, String verifyCodeId, String code) {
        UserPhoneUpdateRequestBody requestBody = new UserPhoneUpdateRequestBody(verifyCodeId, phone, code);
        
        Disposable disposable = ApiClient.getInstance().getApiServer().updateUserPhone(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((resp) -> { // the change phone number request success
                    signInResult.postValue(new SignInResult(true, resp.data));
                }, (err) -> {
                    err.printStackTrace();
                    if (err instanceof UnknownHostException) {
                        signInResult.postValue(new SignInResult(false, NativeBootstrap.unscrambleString("")));
                    } else {
                        try {
                            String errorMsg = ((HttpException) err).response().errorBody().string();
                            JSONObject errorBody = new JSONObject(errorMsg);
                            int code2 = errorBody.getInt(SyncStateResponse.decodeString(""));
                            String msg = errorBody.getString(NativeBootstrap.unscrambleString(""));
                            if (code2 == 429) {
                                signInResult.postValue(new SignInResult(false, SyncStateResponse.decodeString("")));
                                return;
                            } else if (!TextUtils.isEmpty(msg)) {
                                signInResult.postValue(new SignInResult(false, msg));
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        signInResult.postValue(new SignInResult(false, NativeBootstrap.unscrambleString("")));
                    }
                });
        disposables.add(disposable);
    }

    void fetchSignInUrl(String signInType) {  // get the url of the sign in page
        uiState.setValue(new SignInUiState(true, true, null, null, false)); // show the loading view
        Disposable disposable = Observable.create((emitter) -> {
            String deviceId = AppPrefs.getOrCreateUuid(); // get the UUID of this device
            if (StringHelper.isNullOrEmptyLength(deviceId)) {
                emitter.onError(new Exception(SyncStateResponse.decodeString("")));
                return;
            }
            emitter.onNext(new SignInUrlRequestBody(signInType, deviceId));  // push the uuid into the http request body
            emitter.onComplete();
        })
                .concatMap((requestBody) -> {
                    return ApiClient.getInstance().getApiServer().getSignInUrl((SignInUrlRequestBody) requestBody); // request the sign in url from the server
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe((resp) -> { // publish the sign in url, or toast the server message
                    if (resp.code != 200 || StringHelper.isNullOrEmptyLength(resp.data.location)) {
                        if (!StringHelper.isNullOrEmptyLength(resp.msg)) {
                            Toaster.showShortToast(resp.msg);
                        }
                        uiState.postValue(new SignInUiState(false, false, signInType, null, false));
                        return;
                    }
                    uiState.postValue(new SignInUiState(false, false, signInType, resp.data.location,false));
                }, (err) -> {
                    uiState.postValue(new SignInUiState(false, false, signInType, null, false));
                    err.printStackTrace();
                });
        disposables.add(disposable);
    }

    void signInWithGoogle(String code, String clientId, String idToken) {  // google sign in task
        uiState.setValue(new SignInUiState(true, true, null, null, false));
        Disposable disposable = Observable.create((emitter) -> {
            String deviceId = AppPrefs.getOrCreateUuid();
            if (StringHelper.isNullOrEmptyLength(deviceId)) {  // get the UUID from the App Preferences
                emitter.onError(new Exception(SyncStateResponse.decodeString("")));
                return;
            }
            UserTokenRequestBody requestBody = new UserTokenRequestBody(deviceId);  // build the http request body
            requestBody.client_id = clientId;
            requestBody.code = code;
            requestBody.id_token = idToken;
            emitter.onNext(requestBody);
            emitter.onComplete();
        })
                .concatMap((apiVersion) -> ApiClient.getInstance().getApiServer().userGoogleSignIn((UserTokenRequestBody) apiVersion))
                .map((resp) -> {
                    if (resp.data == null) {  // the response carries no token data
                        throw new Exception(SyncStateResponse.decodeString(""));
                    }
                    clearLocalDataIfDeviceChanged(AppPrefs.loadStringC(), resp.data.device_id);
                    return resp.data;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe((resp) -> { // save the signed in user and report success
                    if (!StringHelper.isNullOrEmptyLength(resp.ext_id)) {
                        EventTracker.getInstance().sendLog(resp.ext_id);
                    }
                    userSession.saveTokens(resp);
                    EventTracker.getInstance().setSignInSource(resp.source);
                    if (resp.user_created) {
                        EventTracker.getInstance().trackGoogleSignUp();
                        userSession.markRefreshPending();
                        ActivationManager.getInstance().activateOnResume();
                    } else {
                        EventTracker.getInstance().trackGoogleSignIn();
                        ActivationManager.getInstance().activateOnLaunch();
                    }
                    AppPrefs.saveStringAsync(NativeBootstrap.unscrambleString(""));
                    uiState.postValue(new SignInUiState(false, false, null, null, true));

                }, (err) -> {
                    err.printStackTrace();
                    uiState.postValue(new SignInUiState(false, false, null, null, false));
                });  // subscribed when error occurs
        disposables.add(disposable);
    }

    void completeSignIn(UserTokenResponse resp) {
        uiState.setValue(new SignInUiState(true, true, null, null, false));
        Disposable disposable = Observable.create((ObservableEmitter<Boolean> emitter) -> {
            clearLocalDataIfDeviceChanged(AppPrefs.loadStringC(), resp.device_id);

            userSession.saveTokens(resp);
            if (resp.user_created) {
                userSession.markRefreshPending();
                ActivationManager.getInstance().activateOnResume();
            } else {
                ActivationManager.getInstance().activateOnLaunch();
            }
            emitter.onNext(true);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe((finish) -> {
                    if (finish) {
                        uiState.postValue(new SignInUiState(false, false, null, null, true).withNewUser(resp.user_created));  // report the signed in state
                    }
                }, (err) -> {
                    err.printStackTrace();
                    uiState.postValue(new SignInUiState(false, false, null, null, false));
                });
        disposables.add(disposable);
    }

    private void clearLocalDataIfDeviceChanged(String localDeviceId, String remoteDeviceId) {  // reset the local data if the uuid has changed
        if (StringHelper.isNullOrEmptyLength(localDeviceId) || localDeviceId.equals(remoteDeviceId)) {  // compare the preference device id and the response device id
            for (ReadingData readingData : this.readingListRepository.getRecent()) {
                this.readingListEventRepository.hasEventsForReading(readingData._id);
                this.readingListRepository.insert(readingData);
            }
            return;
        }
        this.readingListRepository.deleteAll();
        this.readingListEventRepository.isEmpty();
        this.readingRecordRepository.deleteAll();
        this.noteRepository.clearNotes();
        this.noteSyncRepository.hasEvents();
        this.readingTagRepository.deleteAllCategories();
        AppPrefs.saveNonEmptyString(remoteDeviceId);
    }

    void onSkipSignIn() {
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        this.disposables.clear();
    }
}
