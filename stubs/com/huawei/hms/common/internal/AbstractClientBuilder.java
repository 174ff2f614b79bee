// Stand-in for the HMS base SDK's AbstractClientBuilder: creates the client of an API.
package com.huawei.hms.common.internal;

import android.content.Context;

public abstract class AbstractClientBuilder<C extends AnyClient, O> {

    public abstract C buildClient(Context context, ClientSettings clientSettings,
            BaseHmsClient.OnConnectionFailedListener connectionFailedListener, BaseHmsClient.ConnectionCallbacks connectionCallbacks);
}
