// Stand-in for the HMS dynamic-feature SDK's DelayedUninstallCallback: the install service's reply to DelayedUninstallTask, passed to the caller's task.
package com.huawei.hms.feature.dynamicinstall2;

import android.os.Bundle;
import android.os.RemoteException;

import com.huawei.hms.feature.tasks.FeatureTaskHolder;

class DelayedUninstallCallback extends FeatureInstallCallback<Void> {
    final DelayedUninstallTask task;

    DelayedUninstallCallback(DelayedUninstallTask task, FeatureInstallClient client, FeatureTaskHolder<Void> holder) {
        super(client, holder);
        this.task = task;
    }

    @Override
    public void onDelayedUninstallFeature(Bundle errorMsg) throws RemoteException {
        super.onDelayedUninstallFeature(errorMsg);
        holder.notifyResult(null);
    }
}
