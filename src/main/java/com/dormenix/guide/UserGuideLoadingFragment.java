package com.dormenix.guide;

import android.os.Bundle;
import android.view.View;

import com.dormenix.R;
import com.dormenix.session.SessionManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * Shown while the new account's info (edition, quotas) is fetched; tells
 * {@link NewRegisterUserGuideActivity} when it is done, whether or not the fetch succeeded.
 */
public class UserGuideLoadingFragment extends Hilt_UserGuideLoadingFragment {

    @Inject
    SessionManager preferences;

    private Disposable loading;

    public UserGuideLoadingFragment() {
        super(R.layout.fragment_loading);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loading = Completable.fromAction(() -> preferences.refreshUserInfo(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoaded, throwable -> onLoaded());
    }

    private void onLoaded() {
        if (getActivity() instanceof NewRegisterUserGuideActivity) {
            ((NewRegisterUserGuideActivity) getActivity()).onUserGuideLoaded();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loading.dispose();
    }
}
