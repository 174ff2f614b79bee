package com.huawei.phoneservice.faq.base.network;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Receives the answer to one FAQ or feedback server request: the response parsed into
 * responseClass, or the failure. The page that asked is held weakly, and may be null.
 */
public abstract class FaqCallback<T> {
    protected final Class<T> responseClass;

    protected final WeakReference<Activity> activityRef;

    public FaqCallback(Class<T> responseClass, Activity activity) {
        this.responseClass = responseClass;
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * The class the server's answer is parsed into.
     */
    public Class<T> getResponseClass() {
        return responseClass;
    }

    /**
     * throwable is null on success, and result is then the parsed response.
     */
    public abstract void onResult(Throwable throwable, T result);
}
