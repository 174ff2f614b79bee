/*
 * Base binder callback for replies from the remote dynamic-install service. Each of its six reply
 * methods asks the client's connector to unbind and does nothing else. InstallFeatureCallback
 * overrides the reply it expects, calls super first so the unbind is queued, and then passes the
 * result on through the client.
 */
package com.huawei.hms.feature.dynamicinstall2;

import android.os.Bundle;
import android.os.RemoteException;

import com.huawei.dynamiccore.aidl.IDynamicCoreCallback;
import com.huawei.hms.feature.tasks.FeatureTaskHolder;

/**
 * Extends the AIDL Stub, so each instance is a binder object handed to the service, and its
 * methods are invoked from a binder thread.
 */
public class FeatureInstallCallback<TResult> extends IDynamicCoreCallback.Stub {
    /**
     * client
     */
    private final FeatureInstallClient client;

    /**
     * holder
     */
    final FeatureTaskHolder<TResult> holder;

    /**
     * FeatureInstallCallback
     */
    public FeatureInstallCallback(
            FeatureInstallClient client,
            FeatureTaskHolder<TResult> holder) {
        this.client = client;
        this.holder = holder;
    }


    @Override
    public void onInstallFeature(int sessionID, Bundle state) throws RemoteException {
        // unbind() only posts an UnbindTask to the connector's handler thread, so the binding is
        // released after this callback returns, not during it.
        client.getConnector().unbind();
    }

    @Override
    public void onGetInstallState(int sessionID, Bundle state) throws RemoteException {
        client.getConnector().unbind();
    }

    @Override
    public void onGetAllInstallStates(Bundle resultBundle) throws RemoteException {
        client.getConnector().unbind();
    }

    @Override
    public void onAbortInstallFeature(int sessionID, Bundle state) throws RemoteException {
        client.getConnector().unbind();
    }

    @Override
    public void onDelayedInstallFeature(Bundle errorMsg) throws RemoteException {
        client.getConnector().unbind();
    }

    @Override
    public void onDelayedUninstallFeature(Bundle errorMsg) throws RemoteException {
        client.getConnector().unbind();
    }

}
