// Stand-in for the HMS dynamic-feature SDK's RunTaskRunnable: hands a request to the connector on its thread
// (run at once when bound, else queued behind a bind).
package com.huawei.hms.feature.dynamicinstall2;

class RunTaskRunnable implements Runnable {
    final ServiceConnector connector;

    final BaseInstallTask task;

    RunTaskRunnable(ServiceConnector connector, BaseInstallTask task) {
        this.connector = connector;
        this.task = task;
    }

    @Override
    public void run() {
        connector.enqueue(task);
    }
}
