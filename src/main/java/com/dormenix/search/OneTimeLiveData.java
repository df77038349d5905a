/*
 * A LiveData that gives each set value to observers at most once. setValue raises a pending flag,
 * and the wrapped observer passes the value on only if it can clear that flag atomically. A value
 * that LiveData replays to a re-attached observer is therefore dropped.
 */
package com.dormenix.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import org.jetbrains.annotations.NotNull;

import java.util.concurrent.atomic.AtomicBoolean;

public class OneTimeLiveData<T> extends MutableLiveData<T> {
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(@NonNull @NotNull LifecycleOwner owner, @NonNull @NotNull Observer<? super T> observer) {
        super.observe(owner, t -> {
            // Only the first wrapped observer to see a value consumes it, so any other observers
            // skip that value.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    @Override
    public void setValue(@Nullable @org.jetbrains.annotations.Nullable T value) {
        pending.set(true);
        super.setValue(value);
    }

    public void clearValue() {
        // Clearing still counts as a new value: pending becomes true and observers receive null.
        setValue(null);
    }
}
