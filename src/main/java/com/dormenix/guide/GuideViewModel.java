package com.dormenix.guide;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dormenix.api.ApiClient;
import com.dormenix.model.api.JoinActivityRequestBody;
import com.dormenix.model.api.JoinActivityResponse;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * Joins the desktop-client activity for the promotion dialogs and hands on its reward.
 */
public class GuideViewModel extends ViewModel {

    private final MutableLiveData<ActivityState> activityState = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Inject
    public GuideViewModel() {
    }

    public LiveData<ActivityState> getActivityState() {
        return activityState;
    }

    public void requestActivity() {
        disposables.add(ApiClient.getInstance().getApiServer()
                .joinActivity(new JoinActivityRequestBody(ConstantDecoder.decodeString("")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resp -> activityState.setValue(new ActivityState(resp.code == 200,
                                resp.data != null ? resp.data.activity_data : null)),
                        throwable -> activityState.setValue(new ActivityState(false, null))));
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }

    public static class ActivityState {
        public final boolean success;
        public final JoinActivityResponse.ActivityData activityData;

        ActivityState(boolean success, JoinActivityResponse.ActivityData activityData) {
            this.success = success;
            this.activityData = activityData;
        }
    }
}
