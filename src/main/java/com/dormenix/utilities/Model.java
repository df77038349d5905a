package com.dormenix.utilities;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The schedulers a presenter runs its work on and delivers results on.
 */
public class Model {

    public Scheduler subscribeScheduler() {
        return Schedulers.io();
    }

    public Scheduler observeScheduler() {
        return AndroidSchedulers.mainThread();
    }
}
