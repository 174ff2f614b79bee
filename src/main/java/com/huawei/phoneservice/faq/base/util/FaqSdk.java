package com.huawei.phoneservice.faq.base.util;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.phoneservice.faq.base.entity.Builder;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The FAQ and feedback SDK's settings and its link to the app: init takes the app's settings and
 * listener, saveSdk changes a setting and tells the requests waiting for it, and a setting the
 * server refuses goes back to the app's listener to be renewed.
 */
public final class FaqSdk {
    private static final FaqSdk INSTANCE = new FaqSdk();

    private final Map<String, String> settings = new ConcurrentHashMap<>();

    private final List<BaseSdkUpdateRequest<?>> updateListeners = new CopyOnWriteArrayList<>();

    private volatile SdkListener sdkListener;

    private volatile Application application;

    private FaqSdk() {
    }

    public static FaqSdk getSdk() {
        return INSTANCE;
    }

    public static FaqSdk getISdk() {
        return INSTANCE;
    }

    /**
     * Keeps the app's Application from its start, for an init that comes without one.
     */
    public void init(Application application) {
        this.application = application;
    }

    /**
     * Takes the app's settings and listener and reports the result to the listener: status 0, or
     * 1 when the application or the settings are missing.
     */
    public void init(Application application, Builder builder, SdkListener listener) {
        this.sdkListener = listener;
        if (application == null) {
            application = this.application;
        }
        if (application == null || builder == null) {
            if (listener != null) {
                listener.onSdkInit(1, 1, "application or settings missing");
            }
            return;
        }
        FaqLogger.init(application);
        for (Map.Entry<String, String> entry : builder.build().entrySet()) {
            saveSdk(entry.getKey(), entry.getValue());
        }
        if (listener != null) {
            listener.onSdkInit(0, 0, "init success");
        }
    }

    /**
     * The setting under key, or null.
     */
    public String getSdk(String key) {
        return key == null ? null : settings.get(key);
    }

    /**
     * Stores the setting (a null value removes it) and calls back every registered request.
     */
    public void saveSdk(String key, String value) {
        if (key == null) {
            return;
        }
        String oldValue = value == null ? settings.remove(key) : settings.put(key, value);
        for (BaseSdkUpdateRequest<?> listener : updateListeners) {
            listener.update(key, oldValue, value);
        }
    }

    /**
     * Whether the address of the SDK's server (setting "mdAddress") is known.
     */
    public boolean hadAddress() {
        return !TextUtils.isEmpty(getSdk("mdAddress"));
    }

    public void registerUpdateListener(BaseSdkUpdateRequest<?> listener) {
        if (listener != null && !updateListeners.contains(listener)) {
            updateListeners.add(listener);
        }
    }

    public void unregisterUpdateListener(BaseSdkUpdateRequest<?> listener) {
        updateListeners.remove(listener);
    }

    /**
     * A page of the SDK closes: the requests still waiting for a renewed setting are dropped, so
     * none is resent for a page that is gone.
     */
    public void canceledSubmit(Context context) {
        FaqLogger.d("FaqSdk", "canceledSubmit %s, waiting requests: %s",
                context == null ? null : context.getClass().getSimpleName(), updateListeners.size());
        updateListeners.clear();
    }

    /**
     * The app's listener when it also creates the pages' views (FaqBaseCallback), else null.
     */
    public FaqBaseCallback getCallback() {
        SdkListener listener = sdkListener;
        return listener instanceof FaqBaseCallback ? (FaqBaseCallback) listener : null;
    }

    /**
     * The app's listener given at init, or null.
     */
    public SdkListener getSdkListener() {
        return sdkListener;
    }

    /**
     * Whether the app can renew the setting under key.
     */
    public boolean haveSdkErr(String key) {
        SdkListener listener = sdkListener;
        return listener != null && listener.haveSdkErr(key);
    }

    /**
     * Asks the app to renew the refused value under key.
     */
    public void onSdkErr(String key, String value) {
        SdkListener listener = sdkListener;
        if (listener != null) {
            listener.onSdkErr(key, value);
        }
    }
}
