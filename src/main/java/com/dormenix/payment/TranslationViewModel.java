package com.dormenix.payment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dormenix.session.SessionManager;
import com.dormenix.api.ApiClient;
import com.dormenix.utilities.ActivationManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import javax.inject.Inject;

import strings.MediaStoreColumns;

public class TranslationViewModel extends ViewModel {


    @Inject
    public TranslationViewModel(SessionManager session) {
        this.sessionManager = session;
    }

    private final SessionManager sessionManager;

    private final MutableLiveData<PayStatusResult> payStatusLiveData = new MutableLiveData<>();

    public LiveData<PayStatusResult> getPayStatusLiveData() {
        return payStatusLiveData;
    }

    private final CompositeDisposable disposables = new CompositeDisposable();




    public void checkPayStatus(String orderId, String payment) {
        if (!sessionManager.isLoggedIn()) {
            return;
        }

        Disposable disposable = Observable.just(payment)
                .flatMap(
                        paymentType -> {
                            if (MediaStoreColumns.decode("").equals(paymentType)) {
                                return ApiClient.getInstance().getApiServer().queryNutstorePayStatus(orderId);
                            } else {
                                return ApiClient.getInstance().getApiServer().queryPayStatus(orderId);
                            }
                        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        resp -> {
                            if (resp.data.pay_status == PayStatusCode.STATUS_PAID) {
                                ActivationManager.getInstance().stop();
                            }
                            payStatusLiveData.setValue(new PayStatusResult(orderId, resp.data.pay_status));
                        },
                        e -> e.printStackTrace());

        disposables.add(disposable);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.clear();
    }
}
