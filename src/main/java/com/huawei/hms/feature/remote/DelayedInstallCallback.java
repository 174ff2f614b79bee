/*
 * Binder callback for a deferred install request. Once the remote side calls back, it completes
 * the task's holder with null; the bundle it receives is not read beyond the empty base method.
 */
package com.huawei.hms.feature.remote;

import android.os.Bundle;
import android.os.RemoteException;

import com.huawei.hms.feature.tasks.FeatureTaskHolder;
import com.huawei.hms.feature.utils.Logger;

class DelayedInstallCallback extends TaskCallbackStub<Void> {
    final DelayedInstallTask task;

    DelayedInstallCallback(DelayedInstallTask delayedInstallTask, FeatureTaskHolder featureTaskHolder) {
        super(featureTaskHolder);
        this.task = delayedInstallTask;
    }

    @Override
    public void onDelayedInstallFeature(Bundle bundle) throws RemoteException {
        super.onDelayedInstallFeature(bundle);
        task.holder.notifyResult(null);
        Logger.d(RemoteApkInstallerProxy.getLogTag(), "deferred install notifyResult");
    }
}
