// Stand-in for the HMS dynamic-feature SDK's HotaConnectionListener: reads the system update app's (hota) dynamic install service
// binder as IDynamicCore.
package com.huawei.hms.feature.dynamicinstall2;

import android.os.IBinder;

import com.huawei.dynamiccore.aidl.IDynamicCore;
import com.huawei.hms.feature.utils.Logger;

class HotaConnectionListener implements ConnectionListener<IDynamicCore> {
    final FeatureInstallClient client;

    HotaConnectionListener(FeatureInstallClient client) {
        this.client = client;
    }

    @Override
    public IDynamicCore asInterface(IBinder binder) {
        Logger.i(FeatureInstallClient.getLogTag(), "Hota install service connected for " + client.packageName);
        return IDynamicCore.Stub.asInterface(binder);
    }
}
