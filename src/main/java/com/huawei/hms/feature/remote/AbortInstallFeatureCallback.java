/*
 * Binder callback for a remote abort request. When the remote side reports the abort, it completes
 * the task's holder with null, because the operation yields no value.
 */
package com.huawei.hms.feature.remote;

import android.os.Bundle;
import android.os.RemoteException;

import com.huawei.hms.feature.tasks.FeatureTaskHolder;
import com.huawei.hms.feature.utils.Logger;

class AbortInstallFeatureCallback extends TaskCallbackStub<Void> {
    final AbortInstallFeatureTask task;

    AbortInstallFeatureCallback(AbortInstallFeatureTask abortInstallFeatureTask, FeatureTaskHolder holder) {
        super(holder);
        this.task = abortInstallFeatureTask;
    }

    @Override
    public void onAbortInstallFeature(int resultCode, Bundle bundle) throws RemoteException {
        super.onAbortInstallFeature(resultCode, bundle);
        // The result code and bundle reach only the empty base method, so completion here does not
        // depend on their values.
        task.holder.notifyResult(null);
        Logger.d(RemoteApkInstallerProxy.getLogTag(), "cancel install notifyResult");
    }
}
