/*
 * Base binder stub that the callback classes here extend. It holds the holder each subclass
 * completes and gives empty bodies to the six IDynamicCoreCallback methods. Each subclass
 * overrides only the method matching its own request and calls super first. Any other callback the
 * remote side invokes on that object does nothing.
 */
package com.huawei.hms.feature.remote;

import android.os.Bundle;
import android.os.RemoteException;

import com.huawei.dynamiccore.aidl.IDynamicCoreCallback;
import com.huawei.hms.feature.tasks.FeatureTaskHolder;

public class TaskCallbackStub<TResult> extends IDynamicCoreCallback.Stub {
    final FeatureTaskHolder<TResult> holder;

    TaskCallbackStub(FeatureTaskHolder<TResult> featureTaskHolder) {
        this.holder = featureTaskHolder;
    }

    @Override
    public void onInstallFeature(int i, Bundle bundle) throws RemoteException {
    }

    @Override
    public void onAbortInstallFeature(int i, Bundle bundle) throws RemoteException {
    }

    @Override
    public void onGetInstallState(int i, Bundle bundle) throws RemoteException {
    }

    @Override
    public void onGetAllInstallStates(Bundle bundle) throws RemoteException {
    }

    @Override
    public void onDelayedInstallFeature(Bundle bundle) throws RemoteException {
    }

    @Override
    public void onDelayedUninstallFeature(Bundle bundle) throws RemoteException {
    }
}
