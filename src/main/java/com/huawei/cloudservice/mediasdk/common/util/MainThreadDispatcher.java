/*
 * Static front end that queues Runnables on the main thread through one shared HandlerPoster bound
 * to the main looper. Tagged delayed posts can later be cancelled as a group with removeByTag.
 */
package com.huawei.cloudservice.mediasdk.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程线程派发器
 *
 */
public abstract class MainThreadDispatcher {

    /**
     * 不指定tag时传入的tag
     */
    private static final String KEY_TAG_NOT_USED = null;

    private static final HandlerPoster mainThreadQueue = new HandlerPoster(
            new Handler(Looper.getMainLooper()));

    public static void post(Runnable runnable) {
        mainThreadQueue.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        // Untagged delayed posts pass a null tag.
        mainThreadQueue.postDelayed(runnable, KEY_TAG_NOT_USED, delayMillis);
    }

    public static void postDelayedWithTag(Runnable runnable, String tag, long delayMillis) {
        mainThreadQueue.postDelayed(runnable, tag, delayMillis);
    }

    public static void removeByTag(String tag) {
        mainThreadQueue.removeCallbacks(tag);
    }
}
