/*
 * Completion listener that sends the outcome of a local deferred-install task back over binder to
 * a caller's IDynamicCoreCallback. Success sends an empty bundle. Failure sends a bundle that the
 * facade builds from the task's exception, so the receiver tells the two cases apart only by the
 * bundle's contents.
 */
package com.huawei.hms.feature.remote;

import android.os.Bundle;
import android.os.RemoteException;

import com.huawei.dynamiccore.aidl.IDynamicCoreCallback;
import com.huawei.hms.feature.tasks.FeatureTask;
import com.huawei.hms.feature.tasks.listener.OnFeatureCompleteListener;
import com.huawei.hms.feature.utils.Logger;

class DelayedInstallCallbackListener extends OnFeatureCompleteListener<Void> {
    final RemoteApkInstallerFacade facade;
    final IDynamicCoreCallback callback;

    DelayedInstallCallbackListener(RemoteApkInstallerFacade facade, IDynamicCoreCallback callback) {
        this.facade = facade;
        this.callback = callback;
    }

    @Override
    public void onComplete(FeatureTask<Void> task) {
        try {
            if (task.isSuccessful()) {
                callback.onDelayedInstallFeature(new Bundle());
            } else {
                Bundle bundle = facade.createErrorBundle(task.getException());
                callback.onDelayedInstallFeature(bundle);
                Logger.e(RemoteApkInstallerFacade.getLogTag(), "mInstallManager delayedInstallFeature error.");
            }
        } catch (RemoteException remoteException) {
            Logger.e(RemoteApkInstallerFacade.getLogTag(), "mInstallManager delayedInstallFeature exception....no callback.");
        }
    }
}
