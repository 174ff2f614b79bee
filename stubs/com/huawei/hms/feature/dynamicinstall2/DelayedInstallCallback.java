// Stand-in for the HMS dynamic-feature SDK's DelayedInstallCallback: the install service's reply to DelayedInstallTask, passed to the caller's task.
package com.huawei.hms.feature.dynamicinstall2;

import android.os.Bundle;
import android.os.RemoteException;

import com.huawei.hms.feature.tasks.FeatureTaskHolder;

class DelayedInstallCallback extends FeatureInstallCallback<Void> {
    final DelayedInstallTask task;

    DelayedInstallCallback(DelayedInstallTask task, FeatureInstallClient client, FeatureTaskHolder<Void> holder) {
        super(client, holder);
        this.task = task;
    }

    @Override
    public void onDelayedInstallFeature(Bundle errorMsg) throws RemoteException {
        super.onDelayedInstallFeature(errorMsg);
        holder.notifyResult(null);
    }
}
