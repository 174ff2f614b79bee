// Stand-in for the HMS dynamic-feature SDK's BaseInstallTask: one request of the install client, run on the
// connector's thread once the install service is bound.
package com.huawei.hms.feature.dynamicinstall2;

import com.huawei.hms.feature.tasks.FeatureTaskHolder;

abstract class BaseInstallTask implements Runnable {
    private final FeatureTaskHolder holder;

    BaseInstallTask() {
        this(null);
    }

    /** holder: the task failed when the service cannot be bound (null for none). */
    BaseInstallTask(FeatureTaskHolder holder) {
        this.holder = holder;
    }

    final FeatureTaskHolder getHolder() {
        return holder;
    }

    protected abstract void execute();

    @Override
    public final void run() {
        execute();
    }
}
