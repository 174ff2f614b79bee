package com.huawei.appgallery.aguikit;

import android.content.Context;

import com.huawei.hmf.services.internal.b;

/**
 * Process-wide holder of one Context. Both entry points create it under LOCK, so at most one
 * instance is ever built.
 */
public class AgUikitApplicationWrap {
    private static final Object LOCK = new Object();
    private static volatile AgUikitApplicationWrap instance;
    private final Context context;

    public AgUikitApplicationWrap(Context context) {
        this.context = context;
    }

    /**
     * Creates the wrapper with the given context if none exists yet.
     *
     * @param context the context
     */
    public static void initialize(Context context) {
        synchronized (LOCK) {
            // Only the first context is kept. Later initialize calls, or a call after getInstance
            // already built one, change nothing.
            if (instance == null) {
                instance = new AgUikitApplicationWrap(context);
            }
        }
    }

    /**
     * Returns the wrapper, creating it from the framework's context if it has not been initialized.
     *
     * @return the wrapper instance
     */
    public static AgUikitApplicationWrap getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                // Fallback used when initialize was never called.
                Context context = b.b();
                instance = new AgUikitApplicationWrap(context);
            }
            return instance;
        }
    }

    public Context getContext() {
        return context;
    }
}
