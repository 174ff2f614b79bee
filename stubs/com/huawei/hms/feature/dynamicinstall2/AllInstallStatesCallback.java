// Stand-in for the HMS dynamic-feature SDK's AllInstallStatesCallback: the install service's reply to GetAllInstallStatesTask, passed to the caller's task.
package com.huawei.hms.feature.dynamicinstall2;

import android.os.Bundle;
import android.os.RemoteException;

import com.huawei.hms.feature.model.InstallState;
import com.huawei.hms.feature.tasks.FeatureTaskHolder;

import java.util.List;

class AllInstallStatesCallback extends FeatureInstallCallback<List<InstallState>> {
    final GetAllInstallStatesTask task;

    AllInstallStatesCallback(GetAllInstallStatesTask task, FeatureInstallClient client, FeatureTaskHolder<List<InstallState>> holder) {
        super(client, holder);
        this.task = task;
    }

    @Override
    public void onGetAllInstallStates(Bundle resultBundle) throws RemoteException {
        super.onGetAllInstallStates(resultBundle);
        holder.notifyResult(InstallState.makeSessionStatesList(resultBundle));
    }
}
