// Stand-in for the HMS base SDK's HmsClient: the base of API clients of HMS Core.
package com.huawei.hms.common.internal;

import android.content.Context;

public abstract class HmsClient extends BaseHmsClient {

    public HmsClient(Context context, ClientSettings clientSettings, OnConnectionFailedListener connectionFailedListener,
            ConnectionCallbacks connectionCallbacks) {
        super(context, clientSettings, connectionFailedListener, connectionCallbacks);
    }
}
