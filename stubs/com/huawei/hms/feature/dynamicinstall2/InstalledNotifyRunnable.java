// Stand-in for the HMS dynamic-feature SDK's InstalledNotifyRunnable: on the main thread, tells that the
// requested features were already installed.
package com.huawei.hms.feature.dynamicinstall2;

import com.huawei.hms.feature.utils.Logger;

class InstalledNotifyRunnable implements Runnable {
    final FeatureInstallClient client;

    InstalledNotifyRunnable(FeatureInstallClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        Logger.i(FeatureInstallClient.getLogTag(), "features of " + client.packageName + " already installed");
    }
}
