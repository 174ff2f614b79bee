/*
 * Receives intents pushed from the remote side and reads the "remote_sessionstate" bundle extra.
 * It converts that bundle into an InstallState and passes it to the proxy's dispatchInstallState,
 * so unsolicited session updates reach the proxy.
 */
package com.huawei.hms.feature.remote;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.huawei.hms.feature.callback.RemoteIntentCallback;
import com.huawei.hms.feature.model.InstallState;

class SessionStateIntentListener extends RemoteIntentCallback {
    final RemoteApkInstallerProxy proxy;

    SessionStateIntentListener(RemoteApkInstallerProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onIntent(Intent intent) throws RemoteException {
        Bundle cmdParams = intent.getBundleExtra("remote_sessionstate");
        InstallState state = InstallState.makeSessionState(cmdParams);
        proxy.dispatchInstallState(state);
    }
}
