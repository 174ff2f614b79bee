/*
 * Runnable that starts a module install on the bound remote installer. It turns the request's
 * module names into a list and passes an InstallFeatureCallback, which routes the outcome to the
 * proxy. If the binder call throws RemoteException, the holder is failed immediately with a
 * wrapping RuntimeException.
 */
package com.huawei.hms.feature.remote;

import android.os.RemoteException;

import com.huawei.hms.feature.model.FeatureInstallRequest;
import com.huawei.hms.feature.tasks.FeatureTaskHolder;
import com.huawei.hms.feature.utils.Logger;

import java.util.Collection;

class InstallFeatureTask implements Runnable {
    final RemoteApkInstallerProxy proxy;
    final FeatureInstallRequest request;
    final FeatureTaskHolder holder;

    InstallFeatureTask(RemoteApkInstallerProxy remoteApkInstallerProxy, FeatureInstallRequest featureInstallRequest, FeatureTaskHolder holder) {
        this.proxy = remoteApkInstallerProxy;
        this.request = featureInstallRequest;
        this.holder = holder;
    }

    @Override
    public void run() {
        try {
            // getModuleNames is cast to a raw Collection so that CollectionUtils.toList can build
            // the list the binder method takes. Unlike the other tasks, no "end" log follows the
            // dispatch.
            proxy.connector.getBinderInterface().installFeature(CollectionUtils.toList((Collection) request.getModuleNames()), new InstallFeatureCallback(this, holder));
        } catch (RemoteException e) {
            Logger.e(RemoteApkInstallerProxy.getLogTag(), "mRemoteApkConnector getBinderInterface installFeature failed.");
            holder.notifyFailure(new RuntimeException(e));
        }
    }
}
