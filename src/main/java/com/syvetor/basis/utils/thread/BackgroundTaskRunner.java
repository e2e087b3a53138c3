/*
 * Runs tasks on a single HandlerThread that is created on first use. Tasks therefore run one at a
 * time, off the main thread, in the order they were posted, and delayed tasks run once they are
 * due.
 */
package com.syvetor.basis.utils.thread;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs tasks on one background thread.
 */
public class BackgroundTaskRunner {
    private static Handler handler;

    /**
     * Synchronized so that two first callers cannot start two threads.
     */
    private static synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("BackgroundTaskRunner");
            // The thread is started before getLooper, which waits until the thread's looper is
            // ready.
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    /**
     * Behaves the same as post.
     */
    public static void execute(Runnable runnable) {
        getHandler().post(runnable);
    }

    public static void post(Runnable runnable) {
        getHandler().post(runnable);
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        getHandler().postDelayed(runnable, delayMillis);
    }
}
