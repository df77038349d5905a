package com.dormenix.database;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Room;

import com.dormenix.App;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Gives each test a fresh, empty AppDatabase through AppDatabase.Companion.getInstance(). Its file name is
 * a hidden string, which Room refuses, and App is not the tests' application: so the singleton is set to an
 * in-memory database of the same class, and App's context to the test application.
 */
public final class TestDatabase {
    public interface Job {
        void run() throws Exception;
    }

    public static AppDatabase reset() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        setStatic(App.class, "appContext", context);
        setStatic(AppDatabase.class, "INSTANCE", Room.inMemoryDatabaseBuilder(context, AppDatabase.class).build());
        return AppDatabase.Companion.getInstance();
    }

    /** Room refuses queries on the main thread, which runs the tests: the job runs on another one. */
    public static void io(Job job) throws Throwable {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            executor.submit(() -> {
                job.run();
                return null;
            }).get();
        } catch (ExecutionException e) {
            throw e.getCause();
        } finally {
            executor.shutdown();
        }
    }

    /** The entity as the other side of a parcel reads it back, as when it is handed between screens. */
    public static <T extends Parcelable> T throughParcel(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
