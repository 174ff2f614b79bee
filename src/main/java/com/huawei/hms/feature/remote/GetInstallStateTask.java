/*
 * Runnable that asks the bound remote installer for the state of one session id. It hands over a
 * GetInstallStateCallback that later completes the holder with an InstallState. A RemoteException
 * during the call fails the holder at once, wrapped in a RuntimeException.
 */
package com.huawei.hms.feature.remote;

import android.os.RemoteException;

import com.huawei.hms.feature.tasks.FeatureTaskHolder;
import com.huawei.hms.feature.utils.Logger;

class GetInstallStateTask implements Runnable {
    final RemoteApkInstallerProxy proxy;
    final int sessionId;
    final FeatureTaskHolder holder;

    GetInstallStateTask(RemoteApkInstallerProxy remoteApkInstallerProxy, int sessionId, FeatureTaskHolder holder) {
        this.proxy = remoteApkInstallerProxy;
        this.sessionId = sessionId;
        this.holder = holder;
    }

    @Override
    public void run() {
        try {
            proxy.connector.getBinderInterface().getInstallState(sessionId, new GetInstallStateCallback(this, holder));
            // Logged after dispatch only; the session state has not arrived yet at this point.
            Logger.d(RemoteApkInstallerProxy.getLogTag(), "get Session State end");
        } catch (RemoteException e) {
            Logger.e(RemoteApkInstallerProxy.getLogTag(), "Execute remote getInstallState error.");
            holder.notifyFailure(new RuntimeException(e));
        }
    }
}
