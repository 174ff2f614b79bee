package com.huawei.hms.feature.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.huawei.hms.feature.install.FeatureInstallManagerFactory;
import com.huawei.hms.feature.listener.InstallStateListener;
import com.huawei.hms.feature.model.InstallState;
import com.huawei.hms.feature.utils.Logger;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps one broadcast receiver registered while at least one listener exists or forced is set. All
 * mutating entry points synchronize on this instance.
 */
public abstract class FeatureInstallListenerRegistry<StateT> {

    private static final String TAG = FeatureInstallListenerRegistry.class.getSimpleName();
    private List<String> moduleName;

    private Context context;

    /**
     * A set, so adding the same listener twice keeps one entry, and a single unregister removes
     * it.
     */
    private Set<InstallStateListener> listeners = new HashSet<>();

    private BroadcastReceiver receiver = null;

    private volatile boolean forced = false;

    protected FeatureInstallListenerRegistry(Context context) {
        // The application context is preferred so the registry does not hold onto a shorter-lived
        // context. The given context is used when it has none.
        this.context = (context.getApplicationContext() != null) ? context.getApplicationContext()
                : context;
    }

    static String getTag() {
        return TAG;
    }

    /**
     * Handles a received broadcast.
     *
     * @param splitBroadcastReceiver context
     * @param intent service status information
     */
    public abstract void handleBroadcast(Context splitBroadcastReceiver, Intent intent);

    /**
     * Registers install status listener.
     *
     * @param listener install state listener
     */
    public final synchronized void registerListener(InstallStateListener listener) {
        Logger.i(TAG, "registerInstallListener");
        listeners.add(listener);

        registerReceiverIfNeeded();
    }

    /**
     * Unregisters install status listener.
     *
     * @param listener install state listener
     */
    public final synchronized void unregisterListener(InstallStateListener listener) {
        Logger.i(TAG, "unregisterInstallListener");
        listeners.remove(listener);

        unregisterReceiverIfIdle();
    }

    private void registerReceiverIfNeeded() {

        // skip if no listener added or we already registered the BroadcastReceiver
        if (!forced && listeners.isEmpty()) {
            return;
        }

        if (receiver != null) {
            return;
        }

        // Assigned before the channel lookup below, so later calls do not try again even when no
        // receiver was registered for an unknown channel.
        receiver = new FeatureInstallBroadcastReceiver(this);
        String appFrom = FeatureInstallManagerFactory.getAppFrom(context);
        IntentFilter broadcastFilter = BroadcastHandlerManager.makeBroadcastFilter();

        // containsKey rather than a null check on get, because hwmarket maps to a null permission
        // and must still be registered.
        if (BroadcastHandlerManager.channelPermissions.containsKey(appFrom)) {
            Logger.i(TAG, "register receiver...." + appFrom);
            context.registerReceiver(receiver, broadcastFilter,
                    BroadcastHandlerManager.channelPermissions.get(appFrom), null);
        } else {
            Logger.e(TAG, "Exception happen, Get an error APP_FROM  " + appFrom);
        }
    }

    private void unregisterReceiverIfIdle() {

        // skip if we have any listener added or the BroadcastReceiver hasn't registered yet
        if (forced || !listeners.isEmpty() || receiver == null) {
            return;
        }

        Logger.d(TAG, "unRegisterReceiver....");
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            Logger.e(TAG, "receiver was not registered");
        }
        receiver = null;
    }

    /**
     * forceRegister.
     *
     * @param forced whether to keep the receiver registered even without listeners
     */
    public final synchronized void forceRegister(boolean forced) {
        Logger.d(TAG, "forceRegister");
        // Clearing the flag does not unregister. The receiver goes away only on a later
        // unregisterListener that leaves no listeners.
        this.forced = forced;
        registerReceiverIfNeeded();
    }

    /**
     * notifyListeners.
     *
     * @param state installstate
     */
    public final synchronized void notifyListeners(InstallState state) {
        // Runs under this lock. A listener that registers or unregisters from onStateUpdate on the
        // same thread re-enters the lock and changes the set; iteration runs over a copy, so this
        // is safe.
        for (InstallStateListener listener : new HashSet<>(listeners)) {
            listener.onStateUpdate(state);
        }
    }

    public void setModuleName(List<String> moduleName) {
        this.moduleName = moduleName;
    }

    public List<String> getModuleName() {
        return moduleName;
    }
}
