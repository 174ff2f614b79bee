// Stand-in for the HMS dynamic-feature SDK's BindSuccessRunnable: on the connector's thread, takes the bound
// service's interface, watches its death and runs the requests that waited for the bind.
package com.huawei.hms.feature.dynamicinstall2;

import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

class BindSuccessRunnable implements Runnable {
    final ServiceConnectionListener connectionListener;

    final IBinder service;

    BindSuccessRunnable(ServiceConnectionListener connectionListener, IBinder service) {
        this.connectionListener = connectionListener;
        this.service = service;
    }

    @Override
    public void run() {
        ServiceConnector connector = connectionListener.connector;
        connector.remoteService = (android.os.IInterface) connector.listener.asInterface(service);
        connector.linkDeath();
        List<BaseInstallTask> tasks = new ArrayList<>(connector.pendingTasks);
        connector.pendingTasks.clear();
        for (BaseInstallTask task : tasks) {
            task.run();
        }
    }
}
