/*
 * Runs queued tasks ordered by a long priority, lowest value first, by wrapping each task in a
 * comparable PriorityRunnable on a PriorityBlockingQueue. The submit overloads pass their priority
 * through a ThreadLocal. They store it, then the inherited submit calls the overridden execute on
 * the same thread, which reads the value and resets it to 0.
 */
package com.dormenix.pdf2html;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PriorityThreadPoolExecutor extends ThreadPoolExecutor {
    /**
     * Holds the priority for the next execute on this thread; reset to 0 after every execute, so
     * plain execute calls get priority 0.
     */
    private final ThreadLocal<Long> local = new ThreadLocal<Long>() { // Default priority 0
        @Override
        protected Long initialValue() {
            return 0L;
        }
    };

    public PriorityThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit) {
        // Ordering applies only to queued tasks; a task handed to a newly started worker runs at
        // once. An unbounded queue never rejects an offer, so threads beyond corePoolSize are not
        // started.
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit,
                new PriorityBlockingQueue<>());
    }

    @Override
    public void execute(Runnable command) {
        long last = local.get();

        try {
            execute(command, last);

        } finally {
            local.set(0L);
        }
    }

    public void execute(Runnable command, long priority) {
        super.execute(new PriorityRunnable<>(command, priority));
    }

    /**
     * Uses the submit time in milliseconds as priority, so these tasks run oldest first and after
     * any explicit priority smaller than the current time.
     */
    public <T> Future<T> submitWithDefaultPriority(Callable<T> task) {
        this.local.set(System.currentTimeMillis());

        return super.submit(task);
    }

    public Future<?> submitWithDefaultPriority(Runnable task) {
        this.local.set(System.currentTimeMillis());

        return super.submit(task);
    }

    public <T> Future<T> submit(Callable<T> task, long priority) {
        this.local.set(priority);

        return super.submit(task);
    }

    public <T> Future<T> submit(Runnable task, T result, long priority) {
        this.local.set(priority);

        return super.submit(task, result);
    }

    public Future<?> submit(Runnable task, long priority) {
        this.local.set(priority);

        return super.submit(task);
    }


    protected static class PriorityRunnable<E extends Comparable<? super E>> implements Runnable, Comparable<PriorityRunnable<E>> {

        private long priority;

        Runnable run;

        public PriorityRunnable(Runnable run, long priority) {
            this.run = run;
            this.priority = priority;
        }

        public void setPriority(long priority) {
            this.priority = priority;
        }

        @Override
        public void run() {
            this.run.run();
        }

        @Override
        public int compareTo(PriorityRunnable<E> o) {
            // A smaller priority sorts first; equal priorities have no defined order in the queue.
            return Long.compare(this.priority, o.priority);
        }
    }
}
