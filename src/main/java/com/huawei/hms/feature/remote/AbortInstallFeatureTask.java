/*
 * Runnable that asks the bound remote installer to abort the session with the given id. It passes
 * an AbortInstallFeatureCallback that later completes the same holder. If the binder call throws
 * RemoteException, the holder is failed at once, wrapped in a RuntimeException.
 */
package com.huawei.hms.feature.remote;

import android.os.RemoteException;

import com.huawei.hms.feature.tasks.FeatureTaskHolder;
import com.huawei.hms.feature.utils.Logger;

class AbortInstallFeatureTask implements Runnable {
    final RemoteApkInstallerProxy proxy;
    final int sessionId;
    final FeatureTaskHolder holder;

    AbortInstallFeatureTask(RemoteApkInstallerProxy remoteApkInstallerProxy, int sessionId, FeatureTaskHolder holder) {
        this.proxy = remoteApkInstallerProxy;
        this.sessionId = sessionId;
        this.holder = holder;
    }

    @Override
    public void run() {
        try {
            // This call only dispatches the abort, and the holder is completed later when the
            // callback fires. The "end" log therefore marks dispatch, not completion.
            proxy.connector.getBinderInterface().abortInstallFeature(sessionId, new AbortInstallFeatureCallback(this, holder));
            Logger.d(RemoteApkInstallerProxy.getLogTag(), "cancel install end");
        } catch (RemoteException e) {
            Logger.e(RemoteApkInstallerProxy.getLogTag(), "Execute remote abortInstallFeature error.");
            holder.notifyFailure(new RuntimeException(e));
        }
    }
}
