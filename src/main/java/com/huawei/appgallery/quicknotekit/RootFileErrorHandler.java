/*
 * Runnable posted when no drive is available; it hides the cloud progress view of the task's
 * activity through the task's manager.
 */
package com.huawei.appgallery.quicknotekit;

class RootFileErrorHandler implements Runnable {
    private final RootFileModelTask rootFileModelTask;
    RootFileErrorHandler(RootFileModelTask task) {
        this.rootFileModelTask = task;
    }

    @Override
    public void run() {
        this.rootFileModelTask.manager.hideCloudProgress(this.rootFileModelTask.activity);
    }
}
