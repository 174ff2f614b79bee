// Stand-in for the HMS dynamic-feature SDK's MarketConnectionListener: reads the app market's dynamic install service
// binder as IDynamicCore.
package com.huawei.hms.feature.dynamicinstall2;

import android.os.IBinder;

import com.huawei.dynamiccore.aidl.IDynamicCore;
import com.huawei.hms.feature.utils.Logger;

class MarketConnectionListener implements ConnectionListener<IDynamicCore> {
    final FeatureInstallClient client;

    MarketConnectionListener(FeatureInstallClient client) {
        this.client = client;
    }

    @Override
    public IDynamicCore asInterface(IBinder binder) {
        Logger.i(FeatureInstallClient.getLogTag(), "Market install service connected for " + client.packageName);
        return IDynamicCore.Stub.asInterface(binder);
    }
}
