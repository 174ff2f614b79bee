/*
 * Supplies the client factory used by the HMS API framework. buildClient delegates to newClient,
 * which constructs an HmsApiClient from the given context, settings, connection-failure listener
 * and connection callbacks.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.hms.common.internal.AbstractClientBuilder;
import com.huawei.hms.common.internal.AnyClient;
import com.huawei.hms.common.internal.BaseHmsClient;
import com.huawei.hms.common.internal.ClientSettings;

public class HmsClientBuilder extends AbstractClientBuilder {

    @Override
    public AnyClient buildClient(Context context,
        ClientSettings clientSettings, BaseHmsClient.OnConnectionFailedListener connectionFailedListener,
        BaseHmsClient.ConnectionCallbacks connectionCallbacks) {
        return newClient(context, clientSettings, connectionFailedListener, connectionCallbacks);
    }

    /**
     * Returns the concrete HmsApiClient type; buildClient hands back the same object typed as
     * AnyClient.
     */
    public HmsApiClient newClient(Context context,
        ClientSettings settings, BaseHmsClient.OnConnectionFailedListener connectionFailedListener,
        BaseHmsClient.ConnectionCallbacks callbacks) {
        return new HmsApiClient(context, settings, connectionFailedListener, callbacks);
    }
}
