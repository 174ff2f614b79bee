/*
 * Binder callback for a single-session state query. It turns the returned bundle into one
 * InstallState through InstallState.makeSessionState and completes the task's holder with it.
 */
package com.huawei.hms.feature.remote;

import android.os.Bundle;
import android.os.RemoteException;

import com.huawei.hms.feature.model.InstallState;
import com.huawei.hms.feature.tasks.FeatureTaskHolder;
import com.huawei.hms.feature.utils.Logger;

class GetInstallStateCallback extends TaskCallbackStub<com.huawei.hms.feature.model.InstallState> {
    final GetInstallStateTask task;

    GetInstallStateCallback(GetInstallStateTask getInstallStateTask, FeatureTaskHolder holder) {
        super(holder);
        this.task = getInstallStateTask;
    }

    @Override
    public void onGetInstallState(int resultCode, Bundle bundle) throws RemoteException {
        // The result code reaches only the empty base method. The state is built from the bundle
        // whatever that code is.
        super.onGetInstallState(resultCode, bundle);
        InstallState status = InstallState.makeSessionState(bundle);
        task.holder.notifyResult(status);
        Logger.d(RemoteApkInstallerProxy.getLogTag(), "get Session State notifyResult");
    }
}
