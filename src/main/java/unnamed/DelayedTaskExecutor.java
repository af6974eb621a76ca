/*
 * Hands out one lazily created, shared executor whose posted tasks run on the main thread after a
 * delay.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * One main-thread handler for delayed work; callers clear it with
 * {@code getHandler().removeCallbacksAndMessages(null)}.
 */
public class DelayedTaskExecutor {
    private static volatile DelayedTaskExecutor instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static DelayedTaskExecutor getInstance() {
        // Double-checked locking: the volatile field lets this unlocked check see a fully built
        // instance, and the second check stops two threads that both saw null from building two.
        if (instance == null) {
            synchronized (DelayedTaskExecutor.class) {
                if (instance == null) {
                    instance = new DelayedTaskExecutor();
                }
            }
        }
        return instance;
    }

    public boolean postDelayed(Runnable task, long delayMillis) {
        // The Handler returns false when the task could not be queued, for example when the main
        // looper is quitting.
        return handler.postDelayed(task, delayMillis);
    }

    public Handler getHandler() {
        return handler;
    }
}
