/*
 * Binder callback for an install request that does not complete the holder itself. Instead it
 * forwards the result code, bundle, holder and original request to the proxy's
 * onInstallFeatureResult.
 */
package com.huawei.hms.feature.remote;

import android.os.Bundle;
import android.os.RemoteException;

import com.huawei.hms.feature.tasks.FeatureTaskHolder;

class InstallFeatureCallback extends TaskCallbackStub<Integer> {
    final InstallFeatureTask task;

    InstallFeatureCallback(InstallFeatureTask installFeatureTask, FeatureTaskHolder holder) {
        super(holder);
        this.task = installFeatureTask;
    }

    @Override
    public void onInstallFeature(int resultCode, Bundle bundle) throws RemoteException {
        super.onInstallFeature(resultCode, bundle);
        task.proxy.onInstallFeatureResult(resultCode, bundle, task.holder, task.request);
    }
}
