/*
 * Asks the remote service to abort one install session, as a task the connector runs on its
 * handler thread. The reply arrives through an AbortInstallCallback that shares the same holder,
 * and a RemoteException fails that holder with a wrapped RuntimeException.
 */
package com.huawei.hms.feature.dynamicinstall2;

import android.os.RemoteException;

import com.huawei.hms.feature.tasks.FeatureTaskHolder;
import com.huawei.hms.feature.utils.Logger;

class AbortInstallTask extends BaseInstallTask {

    final int sessionId;

    final FeatureTaskHolder holder;

    final FeatureInstallClient client;

    AbortInstallTask(FeatureInstallClient client, FeatureTaskHolder baseHolder,
                     int sessionId, FeatureTaskHolder holder) {
        super(baseHolder);
        this.client = client;
        this.sessionId = sessionId;
        this.holder = holder;
    }

    @Override
    protected void execute() {
        try {
            Logger.i(FeatureInstallClient.getLogTag(), "abortInstallFeature....");
            // Sends the caller's package name, the session id and a bundle carrying version 3. The
            // outcome comes back later through the callback, not from this call's return.
            client.connector.getService().abortInstallFeature(
                    client.packageName, sessionId,
                    FeatureInstallClient.createVersionBundle(),
                    new AbortInstallCallback(this, client, holder));
        } catch (RemoteException exception) {
            holder.notifyFailure(new RuntimeException(exception));
            Logger.w(FeatureInstallClient.getLogTag(), "abortInstallFeature failed", exception);
        }
    }
}
