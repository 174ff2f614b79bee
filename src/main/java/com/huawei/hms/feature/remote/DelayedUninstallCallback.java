/*
 * Binder callback for a deferred uninstall request. When the remote side answers, it completes the
 * task's holder with null; the returned bundle is not read beyond the empty base method.
 */
package com.huawei.hms.feature.remote;

import android.os.Bundle;
import android.os.RemoteException;

import com.huawei.hms.feature.tasks.FeatureTaskHolder;
import com.huawei.hms.feature.utils.Logger;

class DelayedUninstallCallback extends TaskCallbackStub<Void> {
    final DelayedUninstallTask task;

    DelayedUninstallCallback(DelayedUninstallTask delayedUninstallTask, FeatureTaskHolder holder) {
        super(holder);
        this.task = delayedUninstallTask;
    }

    @Override
    public void onDelayedUninstallFeature(Bundle bundle) throws RemoteException {
        super.onDelayedUninstallFeature(bundle);
        task.holder.notifyResult(null);
        Logger.d(RemoteApkInstallerProxy.getLogTag(), "deferred uninstall notifyResult");
    }
}
