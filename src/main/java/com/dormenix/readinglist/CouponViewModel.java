package com.dormenix.readinglist;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dormenix.api.ApiClient;
import com.dormenix.model.api.Coupon;
import com.dormenix.model.api.UserPhoneTokenRequestBody;
import com.dormenix.session.SessionManager;

import io.reactivex.rxjava3.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.inject.Inject;

import strings.DateFormatStrings;

public class CouponViewModel extends ViewModel {

    private final SessionManager session;
    private Disposable subscription;

    private final MutableLiveData<ReadingListCouponUiState> couponResult = new MutableLiveData<>();

    @Inject
    public CouponViewModel(SessionManager sessionManager) {
        this.session = sessionManager;
    }

    public LiveData<ReadingListCouponUiState> getCouponResult() {
        return couponResult;
    }

    public void loadCoupon() {
        if (!session.isLoggedIn()) {
            couponResult.postValue(new ReadingListCouponUiState(null));
            return;
        }
        subscription = ApiClient.getInstance().getApiServer().getCouponCodes()
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(resp -> {
                    Coupon coupon = null;
                    if (resp.data != null && !resp.data.isEmpty()) {
                        for (Coupon c : resp.data) {
                            if (c.status == 1) {
                                if (isCouponValid(c.start_at, c.expiry_at)) {
                                    coupon = c;
                                    break;
                                }
                            }
                        }
                    }
                    couponResult.postValue(new ReadingListCouponUiState(coupon));
                }, throwable -> couponResult.postValue(new ReadingListCouponUiState(null)));
    }

    private boolean isCouponValid(String startAt, String expireAt) {
        if (TextUtils.isEmpty(startAt)) {
            return false;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(DateFormatStrings.decode(""));
        sdf.setTimeZone(TimeZone.getTimeZone(UserPhoneTokenRequestBody.decode("")));
        try {
            Date start = sdf.parse(startAt);
            Date now = new Date();
            if (TextUtils.isEmpty(expireAt)) {
                return now.after(start);
            }
            Date expire = sdf.parse(expireAt);
            return now.after(start) && expire.after(now);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }
}
