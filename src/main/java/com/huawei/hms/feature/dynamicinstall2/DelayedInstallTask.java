/*
 * Requests a deferred install of the given features from the remote service, as a task the
 * connector runs. Each feature name becomes its own bundle through toFeatureBundles, and the reply
 * comes through DelayedInstallCallback. A RemoteException fails the holder at once instead.
 */
package com.huawei.hms.feature.dynamicinstall2;

import android.os.RemoteException;

import com.huawei.hms.feature.tasks.FeatureTaskHolder;
import com.huawei.hms.feature.utils.Logger;

import java.util.List;

class DelayedInstallTask extends BaseInstallTask {

    final List features;

    final FeatureTaskHolder holder;

    final FeatureInstallClient client;

    DelayedInstallTask(FeatureInstallClient client, FeatureTaskHolder baseHolder,
                       List features, FeatureTaskHolder holder) {
        super(baseHolder);
        this.client = client;
        this.features = features;
        this.holder = holder;
    }

    @Override
    protected void execute() {
        try {
            Logger.i(FeatureInstallClient.getLogTag(), "delayedInstallFeature...." + features);
            // The bundles are built inside the call's arguments, so a null features list throws
            // from toFeatureBundles before the remote call. That exception is not a
            // RemoteException, so the catch below does not handle it.
            client.connector.getService().delayedInstallFeature(
                    client.packageName, FeatureInstallClient.toFeatureBundles(features),
                    FeatureInstallClient.createVersionBundle(),
                    new DelayedInstallCallback(this, client, holder));
        } catch (RemoteException exception) {
            holder.notifyFailure(new RuntimeException(exception));
            Logger.w(FeatureInstallClient.getLogTag(), "delayedInstallFeature....exception", exception);
        }
    }

}
