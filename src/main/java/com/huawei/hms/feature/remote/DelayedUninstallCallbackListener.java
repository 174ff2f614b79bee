/*
 * Completion listener that sends the outcome of a local deferred-uninstall task back over binder
 * to a caller's IDynamicCoreCallback. Success sends an empty bundle. Failure sends the facade's
 * error bundle built from the task's exception, so the receiver distinguishes the two only by the
 * bundle's contents.
 */
package com.huawei.hms.feature.remote;

import android.os.Bundle;
import android.os.RemoteException;

import com.huawei.dynamiccore.aidl.IDynamicCoreCallback;
import com.huawei.hms.feature.tasks.FeatureTask;
import com.huawei.hms.feature.tasks.listener.OnFeatureCompleteListener;
import com.huawei.hms.feature.utils.Logger;

class DelayedUninstallCallbackListener extends OnFeatureCompleteListener<Void> {
    final RemoteApkInstallerFacade facade;
    final IDynamicCoreCallback callback;

    DelayedUninstallCallbackListener(RemoteApkInstallerFacade facade, IDynamicCoreCallback callback) {
        this.facade = facade;
        this.callback = callback;
    }

    @Override
    public void onComplete(FeatureTask<Void> task) {
        try {

            if (task.isSuccessful()) {
                callback.onDelayedUninstallFeature(new Bundle());
            } else {
                Bundle bundle = facade.createErrorBundle(task.getException());
                callback.onDelayedUninstallFeature(bundle);
                Logger.e(RemoteApkInstallerFacade.getLogTag(), "mInstallManager delayedUninstallFeature error.");
            }
        } catch (RemoteException remoteException) {
            Logger.e(RemoteApkInstallerFacade.getLogTag(), "mInstallManager delayedUninstallFeature exception....no callback.");
        }
    }

}
