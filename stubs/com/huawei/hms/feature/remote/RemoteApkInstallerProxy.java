// Stand-in for the HMS dynamic-feature SDK's RemoteApkInstallerProxy: the app's client of HMS Core's remote feature
// installer service (IDynamicCore). That service is a device service that is not rebuilt here: without a bound
// installer every request fails with a RemoteException.
package com.huawei.hms.feature.remote;

import android.os.Bundle;
import android.os.RemoteException;

import com.huawei.dynamiccore.aidl.IDynamicCore;
import com.huawei.dynamiccore.aidl.IDynamicCoreCallback;
import com.huawei.hms.feature.listener.InstallStateListener;
import com.huawei.hms.feature.model.FeatureInstallException;
import com.huawei.hms.feature.model.FeatureInstallRequest;
import com.huawei.hms.feature.model.InstallState;
import com.huawei.hms.feature.tasks.FeatureTaskHolder;
import com.huawei.hms.feature.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class RemoteApkInstallerProxy {
    private static final String LOG_TAG = "RemoteApkInstallerProxy";

    private static final String CALLBACK_TYPE = "callback";

    final Connector connector;

    private final InstallStateListener stateListener;

    /**
     * installer: the bound remote installer, null when none is bound; stateListener: told of every
     * session state the installer reports (may be null).
     */
    public RemoteApkInstallerProxy(IDynamicCore installer, InstallStateListener stateListener) {
        this.connector = new Connector(installer);
        this.stateListener = stateListener;
    }

    public static String getLogTag() {
        return LOG_TAG;
    }

    void dispatchInstallState(InstallState state) {
        if (stateListener != null) {
            stateListener.onStateUpdate(state);
        }
    }

    /**
     * resultCode 0: the install session started, its id ("session_id" of the bundle) completes the
     * task; otherwise the task fails with that code.
     */
    void onInstallFeatureResult(int resultCode, Bundle bundle, FeatureTaskHolder holder, FeatureInstallRequest request) {
        if (resultCode == 0) {
            holder.notifyResult(bundle == null ? 0 : bundle.getInt("session_id"));
        } else {
            Logger.e(LOG_TAG, "install of " + (request == null ? null : request.getModuleNames()) + " failed: " + resultCode);
            holder.notifyFailure(new FeatureInstallException(resultCode));
        }
    }

    /**
     * The requests of the installer client, sent to the bound installer with one Bundle per module
     * ("module_name").
     */
    static final class Connector {
        private final IDynamicCore installer;

        Connector(IDynamicCore installer) {
            this.installer = installer;
        }

        Connector getBinderInterface() throws RemoteException {
            if (installer == null) {
                throw new RemoteException("remote feature installer not bound");
            }
            return this;
        }

        void installFeature(List<String> modules, IDynamicCoreCallback callback) throws RemoteException {
            installer.installFeature(CALLBACK_TYPE, toBundles(modules), new Bundle(), callback);
        }

        void abortInstallFeature(int sessionId, IDynamicCoreCallback callback) throws RemoteException {
            installer.abortInstallFeature(CALLBACK_TYPE, sessionId, new Bundle(), callback);
        }

        void getInstallState(int sessionId, IDynamicCoreCallback callback) throws RemoteException {
            installer.getInstallState(CALLBACK_TYPE, sessionId, new Bundle(), callback);
        }

        void getAllInstallStates(IDynamicCoreCallback callback) throws RemoteException {
            installer.getAllInstallStates(CALLBACK_TYPE, new Bundle(), callback);
        }

        void delayedInstallFeature(List<String> modules, IDynamicCoreCallback callback) throws RemoteException {
            installer.delayedInstallFeature(CALLBACK_TYPE, toBundles(modules), new Bundle(), callback);
        }

        void delayedUninstallFeature(List<String> modules, IDynamicCoreCallback callback) throws RemoteException {
            installer.delayedUninstallFeature(CALLBACK_TYPE, toBundles(modules), new Bundle(), callback);
        }

        private static List<Bundle> toBundles(List<String> modules) {
            List<Bundle> bundles = new ArrayList<>();
            if (modules != null) {
                for (String module : modules) {
                    Bundle bundle = new Bundle();
                    bundle.putString("module_name", module);
                    bundles.add(bundle);
                }
            }
            return bundles;
        }
    }
}
