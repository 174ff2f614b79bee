/*
 * Requests deferred removal of the given features from the remote service. It follows the delayed
 * install task, but calls delayedUninstallFeature and waits on a DelayedUninstallCallback.
 * Features go out as one bundle each with target "feature", together with the version bundle. A
 * RemoteException fails the holder with a wrapped RuntimeException and is logged.
 */
package com.huawei.hms.feature.dynamicinstall2;

import android.os.RemoteException;

import com.huawei.hms.feature.tasks.FeatureTaskHolder;
import com.huawei.hms.feature.utils.Logger;

import java.util.List;

class DelayedUninstallTask extends BaseInstallTask {

    final List features;

    final FeatureTaskHolder holder;

    final FeatureInstallClient client;

    DelayedUninstallTask(FeatureInstallClient client, FeatureTaskHolder baseHolder,
                         List features, FeatureTaskHolder holder) {
        super(baseHolder);
        this.client = client;
        this.features = features;
        this.holder = holder;
    }

    @Override
    protected void execute() {
        try {
            long startTime = System.currentTimeMillis();
            Logger.i(FeatureInstallClient.getLogTag(), "delayedUninstallFeature...." + features);
            // Only RemoteException is caught here; any other exception from building the bundles
            // or from the call leaves this method unhandled.
            client.connector.getService().delayedUninstallFeature(
                    client.packageName, FeatureInstallClient.toFeatureBundles(features),
                    FeatureInstallClient.createVersionBundle(),
                    new DelayedUninstallCallback(this, client, holder));
        } catch (RemoteException exception) {
            holder.notifyFailure(new RuntimeException(exception));
            Logger.w(FeatureInstallClient.getLogTag(), "delayedUninstallFeature....exception", exception);
        }
    }

}
