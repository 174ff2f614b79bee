/*
 * Builds an HmsConnectClient after overwriting the API name list of the given ClientSettings with
 * "HuaweiPush.API" and "Core.API", so the caller's settings object is changed.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.hms.common.internal.AbstractClientBuilder;
import com.huawei.hms.common.internal.BaseHmsClient;
import com.huawei.hms.common.internal.ClientSettings;

import java.util.Arrays;

public class PushClientBuilder extends AbstractClientBuilder<HmsConnectClient, com.huawei.hms.api.a.a_2.b> {

    @Override
    public HmsConnectClient buildClient(Context context, ClientSettings settings, BaseHmsClient.OnConnectionFailedListener onConnectionFailedListener, BaseHmsClient.ConnectionCallbacks connectionCallbacks) {

        settings.setApiName(Arrays.asList(new String[]{"HuaweiPush.API", "Core.API"}));

        return new HmsConnectClient(context, settings, onConnectionFailedListener, connectionCallbacks);
    }
}
