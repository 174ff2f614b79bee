/*
 * Fetches the install states of every session for this package from the remote service, as a
 * connector task whose reply goes to AllInstallStatesCallback. Only the package name and the
 * version bundle are sent. A RemoteException fails the holder with a wrapped RuntimeException and
 * is logged.
 */
package com.huawei.hms.feature.dynamicinstall2;

import android.os.RemoteException;

import com.huawei.hms.feature.tasks.FeatureTaskHolder;
import com.huawei.hms.feature.utils.Logger;

class GetAllInstallStatesTask extends BaseInstallTask {

    final FeatureTaskHolder holder;

    final FeatureInstallClient client;

    GetAllInstallStatesTask(FeatureInstallClient client, FeatureTaskHolder baseHolder, FeatureTaskHolder holder) {
        super(baseHolder);
        this.client = client;
        this.holder = holder;
    }

    @Override
    protected void execute() {
        try {
            Logger.i(FeatureInstallClient.getLogTag(), "getAllInstallStates....");
            client.connector.getService().getAllInstallStates(
                    client.packageName,
                    FeatureInstallClient.createVersionBundle(),
                    new AllInstallStatesCallback(this, client, holder));
        } catch (RemoteException exception) {
            holder.notifyFailure(new RuntimeException(exception));
            Logger.w(FeatureInstallClient.getLogTag(), "getAllInstallStates....", exception);
        }
    }

}
