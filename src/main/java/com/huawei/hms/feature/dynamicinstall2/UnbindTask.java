/*
 * Releases the connector's binding on its handler thread. When a service is held, it unbinds the
 * stored connection and clears bound, remoteService and connection together. Otherwise it does
 * nothing, so a second unbind finds remoteService null and simply returns.
 */
package com.huawei.hms.feature.dynamicinstall2;

import com.huawei.hms.feature.utils.Logger;

class UnbindTask extends BaseInstallTask {

    final ServiceConnector connector;

    UnbindTask(ServiceConnector connector) {
        super();
        this.connector = connector;
    }

    @Override
    protected void execute() {
        if (connector.remoteService != null) {
            Logger.i(ServiceConnector.getLogTag(), "forget");
            connector.context.unbindService(connector.connection);
            connector.bound = false;
            connector.remoteService = null;
            connector.connection = null;
        }
    }
}
