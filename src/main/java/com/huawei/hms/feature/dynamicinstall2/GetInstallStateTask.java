/*
 * Queries the state of one install session from the remote service, as a connector task. It sends
 * the session id with the package name and the version bundle. The reply goes to
 * InstallStateCallback with the same holder, and a RemoteException instead fails that holder with
 * a wrapped RuntimeException.
 */
package com.huawei.hms.feature.dynamicinstall2;

import android.os.RemoteException;

import com.huawei.hms.feature.tasks.FeatureTaskHolder;
import com.huawei.hms.feature.utils.Logger;

class GetInstallStateTask extends BaseInstallTask {

    final int sessionId;

    final FeatureTaskHolder holder;

    final FeatureInstallClient client;

    GetInstallStateTask(FeatureInstallClient client, FeatureTaskHolder baseHolder,
                        int sessionId, FeatureTaskHolder holder) {
        super(baseHolder);
        this.client = client;
        this.sessionId = sessionId;
        this.holder = holder;
    }

    @Override
    protected void execute() {
        try {
            Logger.i(FeatureInstallClient.getLogTag(), "getInstallState...." + sessionId);
            // The session id is forwarded without any check, so any int value reaches the service.
            client.connector.getService().getInstallState(
                    client.packageName, sessionId,
                    FeatureInstallClient.createVersionBundle(),
                    new InstallStateCallback(this, client, holder));
        } catch (RemoteException exception) {
            holder.notifyFailure(new RuntimeException(exception));
            Logger.w(FeatureInstallClient.getLogTag(), "getInstallState....exception", exception);
        }
    }

}
