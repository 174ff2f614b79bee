// Stand-in for the HMS base SDK's BaseHmsClient: a client of HMS Core with its connection listeners.
package com.huawei.hms.common.internal;

import android.content.Context;

public abstract class BaseHmsClient implements AnyClient {
    /** HMS Core 3.0.0, the lowest version the base SDK connects to. */
    private static final int BASE_SDK_MIN_APK_VERSION = 30000000;

    protected final Context context;
    protected final ClientSettings clientSettings;
    protected final OnConnectionFailedListener connectionFailedListener;
    protected final ConnectionCallbacks connectionCallbacks;

    public interface OnConnectionFailedListener {
        void onConnectionFailed(int errorCode);
    }

    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);
    }

    protected BaseHmsClient(Context context, ClientSettings clientSettings, OnConnectionFailedListener connectionFailedListener,
            ConnectionCallbacks connectionCallbacks) {
        this.context = context;
        this.clientSettings = clientSettings;
        this.connectionFailedListener = connectionFailedListener;
        this.connectionCallbacks = connectionCallbacks;
    }

    /** The lowest HMS Core version the client works with: by default the one the base SDK itself needs. */
    public int getMinApkVersion() {
        return BASE_SDK_MIN_APK_VERSION;
    }
}
