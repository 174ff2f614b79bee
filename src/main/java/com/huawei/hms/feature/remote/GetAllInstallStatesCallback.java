/*
 * Binder callback that receives every session's install state from the remote installer as one
 * bundle. It converts the bundle with InstallState.makeSessionStatesList and completes the task's
 * holder with the resulting list.
 */
package com.huawei.hms.feature.remote;

import android.os.Bundle;
import android.os.RemoteException;

import com.huawei.hms.feature.model.InstallState;
import com.huawei.hms.feature.tasks.FeatureTaskHolder;
import com.huawei.hms.feature.utils.Logger;

import java.util.List;

class GetAllInstallStatesCallback extends TaskCallbackStub<List<InstallState>> {
    final GetAllInstallStatesTask task;

    GetAllInstallStatesCallback(GetAllInstallStatesTask getAllInstallStatesTask, FeatureTaskHolder holder) {
        super(holder);
        this.task = getAllInstallStatesTask;
    }

    @Override
    public void onGetAllInstallStates(Bundle bundle) throws RemoteException {
        super.onGetAllInstallStates(bundle);
        // Conversion happens before notifyResult, so whoever waits on the holder receives typed
        // InstallState objects rather than the raw bundle.
        List<InstallState> allSessionStates = InstallState.makeSessionStatesList(bundle);
        task.holder.notifyResult(allSessionStates);
        Logger.d(RemoteApkInstallerProxy.getLogTag(), "get Session States notifyResult");
    }
}
