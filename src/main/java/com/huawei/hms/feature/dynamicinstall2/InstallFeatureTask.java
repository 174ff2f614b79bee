/*
 * Sends one install request covering both features and languages to the remote service, as a task
 * the connector runs. Both name collections are merged into a single bundle list, features first.
 * InstallFeatureCallback routes the reply to the client's handleInstallResult.
 */
package com.huawei.hms.feature.dynamicinstall2;

import android.os.Bundle;
import android.os.RemoteException;

import com.huawei.hms.feature.tasks.FeatureTaskHolder;
import com.huawei.hms.feature.utils.Logger;

import java.util.ArrayList;
import java.util.Collection;

class InstallFeatureTask extends BaseInstallTask {

    final Collection features;

    final Collection languages;

    final FeatureTaskHolder holder;

    final long startTime;

    final FeatureInstallClient client;

    InstallFeatureTask(FeatureInstallClient client, FeatureTaskHolder baseHolder,
                       Collection features, Collection languages, FeatureTaskHolder holder, long startTime) {
        super(baseHolder);
        this.client = client;
        this.features = features;
        this.languages = languages;
        this.holder = holder;
        this.startTime = startTime;
    }

    @Override
    protected void execute() {
        // features and languages
        ArrayList<Bundle> params = FeatureInstallClient.toFeatureBundles(features);
        // Example: features [a] and languages [en] give two bundles, the feature at index 0 and
        // the language at index 1. This merging runs outside the try, so a null collection throws
        // past the catch below.
        params.addAll(FeatureInstallClient.toLanguageBundles(languages));
        try {
            Logger.i(FeatureInstallClient.getLogTag(), "installFeature...." + features);
            client.connector.getService().installFeature(
                    client.packageName, params,
                    FeatureInstallClient.createVersionBundle(),
                    new InstallFeatureCallback(this, client, holder));
        } catch (RemoteException e) {
            // Unlike the other tasks, this failure is only reported to the holder and not logged.
            holder.notifyFailure(new RuntimeException(e));
        }
    }

}
