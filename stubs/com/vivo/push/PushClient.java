// Stands in for the vivo push SDK (com.vivo.push, not served) PushClient: this device has no vivo push service.
package com.vivo.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.push.util.VivoPushException;

/**
 * The client of the vivo push service. No vivo push service runs here: push is not supported, and turning it on or
 * off reports a failure.
 */
public class PushClient {
    /**
     * The state reported when the push service cannot be reached.
     */
    private static final int STATE_SERVICE_UNAVAILABLE = 1;

    private static PushClient instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private PushClient() {
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient();
        }
        return instance;
    }

    public boolean isSupport() {
        return false;
    }

    public void checkManifest() throws VivoPushException {
        throw new VivoPushException("vivo push service is not available");
    }

    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
        report(listener);
    }

    public void turnOffPush(IPushActionListener listener) {
        report(listener);
    }

    /**
     * The registration id; null, as the device never registered.
     */
    public String getRegId() {
        return null;
    }

    private void report(IPushActionListener listener) {
        if (listener != null) {
            mainHandler.post(() -> listener.onStateChanged(STATE_SERVICE_UNAVAILABLE));
        }
    }
}
