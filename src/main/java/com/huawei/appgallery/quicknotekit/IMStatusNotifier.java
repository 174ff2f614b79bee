/*
 * Fans out IM connection status changes to registered callbacks. Registration goes into a
 * thread-safe set. Each notification copies the set at call time and hands the copy to a task on
 * TaskExecutor2, so the callbacks run off the caller's thread.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.im.api.internal.IMConnectionStatus;
import com.huawei.hms.imsnssdk.im.server.im.IMStatusListener;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class IMStatusNotifier {

    /**
     * A set, so adding the same callback twice registers it once; copy-on-write keeps iteration
     * safe while adding or removing callbacks.
     */
    private final Set<ImStatusCallback> listeners = new CopyOnWriteArraySet<>();

    /**
     * Add Listener
     *
     * @param listener Listener
     */
    public void addListener(ImStatusCallback listener) {
        // Null listeners are ignored both when adding and when removing.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * exec callback
     *
     * @param status status
     */
    public void notifyStatus(IMConnectionStatus.IMStatus status, IMStatusListener.LoginCode loginCode) {
        Set<ImStatusCallback> listenersClone = new HashSet<>();
        listenersClone.addAll(listeners);

        // notify a snapshot, so listeners may be added or removed meanwhile
        TaskExecutor2.getInstance().execute(new NotifyTask(status, loginCode, listenersClone));
    }

    public void removeListener(ImStatusCallback listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Carries one status, login code and callback snapshot, then delivers them in order on the
     * executor's thread.
     */
    private static class NotifyTask implements Runnable {
        private IMConnectionStatus.IMStatus status;
        private IMStatusListener.LoginCode loginCode;
        private Set<ImStatusCallback> listeners;

        NotifyTask(IMConnectionStatus.IMStatus status, IMStatusListener.LoginCode loginCode,
            Set<ImStatusCallback> listeners) {
            this.status = status;
            this.loginCode = loginCode;
            this.listeners = listeners;
        }

        @Override
        public void run() {
            HwsnsLogger.debug(
                    "IMStatusNotifier", "Notify App listener IMStatus change," + "imStatus:" + status + ","
                            + "loginCode:" + loginCode);
            // Callbacks are called one after another; an empty snapshot only produces the debug
            // log.
            if (listeners != null && listeners.size() > 0) {
                for (ImStatusCallback callback : listeners) {
                    if (callback != null) {
                        callback.onStatusChanged(status, loginCode);
                    }
                }
            }
        }
    }
}
