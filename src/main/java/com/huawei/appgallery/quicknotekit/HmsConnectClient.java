/*
 * An HmsClient with no behaviour of its own. Its only constructor passes the context, the client
 * settings, the connection-failed listener and the connection callbacks straight to HmsClient.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.hms.common.internal.BaseHmsClient;
import com.huawei.hms.common.internal.ClientSettings;
import com.huawei.hms.common.internal.HmsClient;

public class HmsConnectClient extends HmsClient {

    public HmsConnectClient(Context context, ClientSettings hmsClientSettings,
                            BaseHmsClient.OnConnectionFailedListener onConnectionFailedListener, BaseHmsClient.ConnectionCallbacks connectionCallbacks) {
        super(context, hmsClientSettings, onConnectionFailedListener, connectionCallbacks);
    }
}
