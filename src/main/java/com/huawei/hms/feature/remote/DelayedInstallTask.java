/*
 * Runnable that sends a list of module names to the bound remote installer for deferred install.
 * It supplies a DelayedInstallCallback that later completes the holder. A RemoteException from the
 * call fails the holder immediately, wrapped in a RuntimeException.
 */
package com.huawei.hms.feature.remote;

import android.os.RemoteException;

import com.huawei.hms.feature.tasks.FeatureTaskHolder;
import com.huawei.hms.feature.utils.Logger;

import java.util.List;

class DelayedInstallTask implements Runnable {
    final RemoteApkInstallerProxy proxy;
    /**
     * Raw list handed as-is to the binder call; this task neither copies nor checks it.
     */
    final List modules;
    final FeatureTaskHolder holder;

    DelayedInstallTask(RemoteApkInstallerProxy remoteApkInstallerProxy, List list, FeatureTaskHolder holder) {
        this.proxy = remoteApkInstallerProxy;
        this.modules = list;
        this.holder = holder;
    }

    @Override
    public void run() {
        try {
            proxy.connector.getBinderInterface().delayedInstallFeature(modules, new DelayedInstallCallback(this, holder));
            Logger.d(RemoteApkInstallerProxy.getLogTag(), "deferred install end");
        } catch (RemoteException e) {
            Logger.e(RemoteApkInstallerProxy.getLogTag(), "Execute remote delayedInstallFeature error.");
            holder.notifyFailure(new RuntimeException(e));
        }
    }
}
