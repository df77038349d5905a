package com.dormenix.utilities;

import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.dormenix.App;
import com.dormenix.model.api.AIChatBlobExistenceRequestBody;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.Serializable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ActivationManager implements ActivationListener {
    private static final String TAG = ToastUtils.decode("");
    private static final String TAG_REQUEST = AIChatBlobExistenceRequestBody.decode("");
    private static final String HEADER_KEY = ToastUtils.decode("");
    private static final String CONTENT_TYPE_VALUE = AIChatBlobExistenceRequestBody.decode("");

    private OaidFetcher dialogHelper;

    public static class ActivateBody implements Serializable {
        public final String OAID;
        public final String OAID_MD5;
        public final String IP;
        public final String MODEL;
        public final int OS = 0;
        public final String TS;
        public final String CONV_TYPE;
        public final String EXT_ID;

        public ActivateBody(String oaid, String ip, String model,
                            String conversionType, String extId) {
            if (StringHelper.isNullOrEmpty(oaid)) {
                OAID = "";
            } else {
                OAID = oaid;
            }
            OAID_MD5 = StringHelper.md5(oaid);
            IP = ip;
            MODEL = model;
            TS = String.valueOf(System.currentTimeMillis());
            CONV_TYPE = conversionType;
            if (StringHelper.isNullOrEmpty(extId)) {
                EXT_ID = "";
            } else {
                EXT_ID = extId;
            }
        }
    }

    private static final ActivationManager
            INSTANCE = new ActivationManager();

    public static ActivationManager getInstance() {
        return INSTANCE;
    }

    public void activateOnStart() {
        String oaid = AppPrefs.loadStringD();
        if (StringHelper.isNullOrEmpty(oaid)) {
            showActivationDialog(ToastUtils.decode(""));
        } else {
            sendActivation(oaid, AIChatBlobExistenceRequestBody.decode(""));
        }
    }

    public void activateOnResume() {
        String oaid = AppPrefs.loadStringD();
        if (StringHelper.isNullOrEmpty(oaid)) {
            showActivationDialog(ToastUtils.decode(""));
        } else {
            sendActivation(oaid, AIChatBlobExistenceRequestBody.decode(""));
        }
    }

    public void activateOnLaunch() {
        String oaid = AppPrefs.loadStringD();
        if (StringHelper.isNullOrEmpty(oaid)) {
            showActivationDialog(ToastUtils.decode(""));
        } else {
            sendActivation(oaid, AIChatBlobExistenceRequestBody.decode(""));
        }
    }

    public void showActivationDialog(String conversionType) {
        if (dialogHelper == null) {
            dialogHelper = new OaidFetcher(this);
        }
        Log.i(ToastUtils.decode(""), AIChatBlobExistenceRequestBody.decode(""));
        dialogHelper.initOaid(App.getAppContext(),
                true, false, false, conversionType);
    }

    public void stop() {
    }

    @Override
    public void onOaidReceived(String oaid, String conversionType) {
        if (!StringHelper.isNullOrEmpty(oaid)) {
            AppPrefs.saveStringAsyncB(oaid);
        }
        sendActivation(oaid, conversionType);
    }

    private void sendActivation(String oaid, String conversionType) {
        io.reactivex.rxjava3.core.Observable
                .create((ObservableOnSubscribe<Boolean>) emitter -> {

                    String url = ToastUtils.decode("");
                    MediaType mediaType = MediaType.get(AIChatBlobExistenceRequestBody.decode(""));
                    String model = Build.MODEL;
                    String ip = NetworkUtils.getLocalIpAddress();
                    String userId = AnalyticsHelper.getUserId();

                    Log.i(ToastUtils.decode(""), AIChatBlobExistenceRequestBody.decode("") + oaid);
                    Log.i(ToastUtils.decode(""), AIChatBlobExistenceRequestBody.decode("") + model);
                    Log.i(ToastUtils.decode(""), AIChatBlobExistenceRequestBody.decode("") + ip);
                    Log.i(ToastUtils.decode(""), AIChatBlobExistenceRequestBody.decode("") + userId);

                    ActivateBody body = new ActivateBody(oaid, ip, model, conversionType, userId);

                    Gson gson = new Gson();
                    String json = gson.toJson(body);
                    RequestBody requestBody = RequestBody.create(mediaType, json);

                    OkHttpClient client = new OkHttpClient();
                    Request.Builder builder = new Request.Builder()
                            .url(url)
                            .header(ToastUtils.decode(""), AIChatBlobExistenceRequestBody.decode(""))
                            .post(requestBody);
                    Request request = builder.build();
                    boolean successful;
                    try {
                        successful = client.newCall(request).execute().isSuccessful();
                    } catch (Exception e) {
                        emitter.onError(e);
                        return;
                    }
                    emitter.onNext(successful);
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success -> {
                    if (success) {
                        Log.i(ToastUtils.decode(""), AIChatBlobExistenceRequestBody.decode("") + conversionType);
                    } else {
                        Log.i(ToastUtils.decode(""), AIChatBlobExistenceRequestBody.decode("") + conversionType);
                    }
                }, Throwable::printStackTrace);
    }
}
