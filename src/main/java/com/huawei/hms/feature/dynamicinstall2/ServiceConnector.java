/*
 * Owns the binding to one remote service and runs its work on a named background handler thread.
 * runTask and unbind only post runnables to that thread. bind records a task in pendingTasks, sets
 * bound and calls bindService. ServiceConnectionListener later either hands over the binder or
 * fails the queue through notifyBindFailure. The fields bound, remoteService, connection and
 * pendingTasks are package-visible state shared with the listener, UnbindTask and the task
 * classes.
 */
package com.huawei.hms.feature.dynamicinstall2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Process;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.hms.feature.model.CommonInstallException;
import com.huawei.hms.feature.tasks.FeatureTaskHolder;
import com.huawei.hms.feature.utils.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ServiceConnector<T extends IInterface> {

    /**
     * Set true when a bind starts. notifyBindFailure, UnbindTask and the listener's died,
     * null-binding and disconnected handlers set it back to false.
     */
    boolean bound;

    private static final String logTag = "LocalApk-" + ServiceConnector.class.getSimpleName();

    private static final String cloudRomServiceClass = "com.huawei.hwouc.cloudrom.CloudRomExtService";

    private static final String dynamicCoreServiceClass = "com.huawei.appgallery.dynamiccore.service.DynamicCoreService";

    /**
     * Static and keyed by thread name, so connectors created with the same name share one handler
     * thread.
     */
    private static final Map<String, Handler> handlers = Collections.synchronizedMap(new HashMap<String, Handler>());

    Context context;

    private String threadName;

    private Intent bindIntent;

    ConnectionListener<T> listener;

    /**
     * remoteService
     */
    T remoteService;

    /**
     * connection
     */
    ServiceConnection connection;

    /**
     * pendingTasks
     */
    List<BaseInstallTask> pendingTasks = new ArrayList<>();

    /**
     * DeathRecipient
     */
    private IBinder.DeathRecipient deathRecipient = new DeathRecipientListener(this);

    /**
     * ServiceConnector
     */
    public ServiceConnector(Context context, String threadName, Intent bindIntent, ConnectionListener<T> listener) {
        this.context = context;
        this.bound = false;
        this.threadName = threadName;
        this.bindIntent = bindIntent;
        this.listener = listener;
    }

    static String getLogTag() {
        return logTag;
    }

    private void post(Runnable runnable) {
        getHandler().post(runnable);
    }

    /**
     * Matches exactly two package and class pairs: the dynamic core service class under the
     * current static market package, or the cloud ROM class under the hwouc package. Because the
     * market name is static, it reflects whichever client resolved it last.
     */
    boolean isTrustedService(ComponentName name) {
        return (TextUtils.equals(name.getPackageName(), FeatureInstallClient.getMarketPackage())
                && TextUtils.equals(name.getClassName(), dynamicCoreServiceClass))
                || (TextUtils.equals(name.getPackageName(), "com.huawei.android.hwouc")
                && TextUtils.equals(name.getClassName(), cloudRomServiceClass));
    }

    private void bind(BaseInstallTask task) {
        Logger.i(logTag, "Begin binding to the service.");
        // bound is set before bindService, so enqueue calls that arrive meanwhile queue behind
        // this task instead of starting a second bind.
        this.bound = true;
        // sub task
        this.pendingTasks.add(task);

        connection = new ServiceConnectionListener(this);
        // A false return means the system found no matching service or refused the bind. This
        // task, and any others queued, then fail at once.
        boolean bindResult = context.bindService(bindIntent, connection, Context.BIND_AUTO_CREATE);

        if (!bindResult) {
            notifyBindFailure();
        } else {
            Logger.i(logTag, "Binding to the service  success");
        }
    }

    /**
     * Runs the task now if the service is connected, otherwise queues it until binding completes.
     */
    final void enqueue(BaseInstallTask task) {
        if (bound) {
            Logger.i(logTag, "Waiting to bind to the service.");
            pendingTasks.add(task);
            return;
        }

        if (remoteService != null) {
            // Runs on the calling thread directly, not through the handler.
            task.run();
            return;
        }

        bind(task);
    }

    final Handler getHandler() {
        // The synchronized block makes the containsKey-then-put pair atomic, so two callers with
        // one name cannot start two threads. The synchronizedMap alone only guards single calls.
        synchronized (handlers) {
            if (!handlers.containsKey(threadName)) {
                HandlerThread handlerThread = new HandlerThread(threadName,
                        Process.THREAD_PRIORITY_BACKGROUND);
                handlerThread.start();
                Handler handler = new Handler(handlerThread.getLooper());
                handlers.put(threadName, handler);
            }

            return handlers.get(threadName);
        }
    }

    /**
     * linkDeath
     */
    final void linkDeath() {
        Logger.i(logTag, "begin linking to death...");
        try {
            // Requires remoteService to be non-null. Only RemoteException is caught, which
            // linkToDeath throws when the remote process is already dead.
            remoteService.asBinder().linkToDeath(deathRecipient, 0);
        } catch (RemoteException exception) {
            Logger.w(logTag, "Linking to death failed");
        }
    }

    void notifyBindFailure() {
        this.bound = false;
        Logger.w(logTag, "Failed binding to the service.begin notify fail");
        // Each pending task whose holder is not null fails with CommonInstallException. Clearing
        // the list afterwards means a later bind starts with an empty queue.
        for (BaseInstallTask task : pendingTasks) {
            FeatureTaskHolder holder = task.getHolder();
            if (holder != null) {
                holder.notifyFailure(new CommonInstallException());
            }
        }

        pendingTasks.clear();
    }

    /**
     * unlinkDeath
     */
    final void unlinkDeath() {
        Logger.i(logTag, "begin unlinking to death");
        try {
            // Flags 0 match linkDeath. The NullPointerException catch covers the case where no
            // service is held.
            remoteService.asBinder().unlinkToDeath(deathRecipient, 0);
        } catch (NullPointerException exception) {
            Logger.w(logTag, "unlink to death NullPointer Exception ");
        } catch (Exception ex) {
            Logger.w(logTag, "unlink to death exception");
        }
    }

    /**
     * AbortInstallTask/InstallFeatureTask/DelayedInstallTask/GetInstallStateTask/GetAllInstallStatesTask/DelayedUninstallTask
     */
    public final void runTask(BaseInstallTask task) {
        Logger.i(logTag, "fire");
        // Returns immediately; the task reaches the handler thread inside a RunTaskRunnable.
        post(new RunTaskRunnable(this, task));
    }

    /**
     * unbind
     */
    public final void unbind() {
        // Posting keeps the unbind in order behind any runnables already queued on the handler
        // thread.
        post(new UnbindTask(this));
    }

    /**
     * remoteService
     */
    public final T getService() {
        // Null whenever no binder is held, including after a disconnect or an UnbindTask.
        return remoteService;
    }
}
