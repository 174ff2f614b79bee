/*
 * Receives the remote service's reply to an install request and routes it back through the task
 * that made it.
 */
package com.huawei.hms.feature.dynamicinstall2;

import android.os.Bundle;
import android.os.RemoteException;

import com.huawei.hms.feature.tasks.FeatureTaskHolder;

class InstallFeatureCallback extends FeatureInstallCallback<Integer> {

    final InstallFeatureTask task;
    InstallFeatureCallback(InstallFeatureTask task,
                           FeatureInstallClient client,
                           FeatureTaskHolder<Integer> holder) {
        super(client, holder);
        this.task = task;
    }

    @Override
    public void onInstallFeature(int status, Bundle resultBundle)
            throws RemoteException {
        // Calling super first queues the unbind. Then the status and bundle go to
        // handleInstallResult, together with the holder, the start time and the requested names
        // kept on the task.
        super.onInstallFeature(status, resultBundle);
        task.client.handleInstallResult(
                status, resultBundle,
                task.holder, task.startTime,
                task.features, task.languages);
    }
}
