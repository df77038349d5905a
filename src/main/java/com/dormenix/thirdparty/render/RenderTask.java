package com.dormenix.thirdparty.render;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a RenderJob on the render thread and hands its result to onPostExecute on the main thread,
 * unless the task was cancelled first.
 */
public class RenderTask<Params, Result> {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final RenderJob<Params, Result> job;
    private volatile boolean cancelled;

    public RenderTask(RenderJob<Params, Result> job) {
        this.job = job;
    }

    @SafeVarargs
    public final void execute(Params... params) {
        EXECUTOR.execute(() -> {
            if (cancelled) {
                return;
            }
            Result result = job.doInBackground(params);
            MAIN.post(() -> {
                if (!cancelled) {
                    onPostExecute(result);
                }
            });
        });
    }

    public void cancel() {
        cancelled = true;
    }

    protected void onPostExecute(Result result) {
    }
}
