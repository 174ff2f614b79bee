// Stand-in for the HMS dynamic-feature SDK's TaskExecutor: the one background thread its split installs run on,
// one after another.
package com.huawei.hms.feature.dynamicinstall;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private TaskExecutor() {
    }

    public static Executor getExecutor() {
        return EXECUTOR;
    }
}
