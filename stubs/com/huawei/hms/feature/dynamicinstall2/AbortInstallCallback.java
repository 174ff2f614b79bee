// Stand-in for the HMS dynamic-feature SDK's AbortInstallCallback: the install service's reply to AbortInstallTask, passed to the caller's task.
package com.huawei.hms.feature.dynamicinstall2;

import android.os.Bundle;
import android.os.RemoteException;

import com.huawei.hms.feature.tasks.FeatureTaskHolder;

class AbortInstallCallback extends FeatureInstallCallback<Void> {
    final AbortInstallTask task;

    AbortInstallCallback(AbortInstallTask task, FeatureInstallClient client, FeatureTaskHolder<Void> holder) {
        super(client, holder);
        this.task = task;
    }

    @Override
    public void onAbortInstallFeature(int sessionID, Bundle state) throws RemoteException {
        super.onAbortInstallFeature(sessionID, state);
        holder.notifyResult(null);
    }
}
