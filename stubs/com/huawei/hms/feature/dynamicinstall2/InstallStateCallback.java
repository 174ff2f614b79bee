// Stand-in for the HMS dynamic-feature SDK's InstallStateCallback: the install service's reply to GetInstallStateTask, passed to the caller's task.
package com.huawei.hms.feature.dynamicinstall2;

import android.os.Bundle;
import android.os.RemoteException;

import com.huawei.hms.feature.model.InstallState;
import com.huawei.hms.feature.tasks.FeatureTaskHolder;

class InstallStateCallback extends FeatureInstallCallback<InstallState> {
    final GetInstallStateTask task;

    InstallStateCallback(GetInstallStateTask task, FeatureInstallClient client, FeatureTaskHolder<InstallState> holder) {
        super(client, holder);
        this.task = task;
    }

    @Override
    public void onGetInstallState(int sessionID, Bundle state) throws RemoteException {
        super.onGetInstallState(sessionID, state);
        holder.notifyResult(InstallState.makeSessionState(state));
    }
}
