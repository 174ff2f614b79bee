/*
 * Runnable that requests all install-session states from the bound remote installer. The answer
 * arrives later through GetAllInstallStatesCallback, which completes the holder with a list of
 * InstallState. If the binder call throws RemoteException, the holder is failed instead with a
 * wrapping RuntimeException.
 */
package com.huawei.hms.feature.remote;

import android.os.RemoteException;

import com.huawei.hms.feature.tasks.FeatureTaskHolder;
import com.huawei.hms.feature.utils.Logger;

class GetAllInstallStatesTask implements Runnable {
    final RemoteApkInstallerProxy proxy;
    final FeatureTaskHolder holder;

    GetAllInstallStatesTask(RemoteApkInstallerProxy remoteApkInstallerProxy, FeatureTaskHolder holder) {
        this.proxy = remoteApkInstallerProxy;
        this.holder = holder;
    }

    @Override
    public void run() {
        try {
            proxy.connector.getBinderInterface().getAllInstallStates(new GetAllInstallStatesCallback(this, holder));
            // Logged right after dispatch; at this point the states have not yet arrived.
            Logger.d(RemoteApkInstallerProxy.getLogTag(), "get Session States end");
        } catch (RemoteException e) {
            Logger.e(RemoteApkInstallerProxy.getLogTag(), "Execute remote getAllInstallStates error.");
            holder.notifyFailure(new RuntimeException(e));
        }
    }
}
