/*
 * HmsClient subclass that passes its context, settings and connection listeners straight to the
 * base class and only fixes the minimum APK version it reports.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.hms.common.internal.BaseHmsClient;
import com.huawei.hms.common.internal.ClientSettings;
import com.huawei.hms.common.internal.HmsClient;

/**
 * client of hms api.
 */
public class HmsApiClient extends HmsClient {
    public HmsApiClient(Context context, ClientSettings clientSettings, BaseHmsClient.OnConnectionFailedListener onConnectionFailedListener, BaseHmsClient.ConnectionCallbacks connectionCallbacks) {
        super(context, clientSettings, onConnectionFailedListener, connectionCallbacks);
    }

    @Override
    public int getMinApkVersion() {
        return 50008300;
    }
}
