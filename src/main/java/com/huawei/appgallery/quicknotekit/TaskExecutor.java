/*
 * Shared singleton that runs LoggedTask jobs on a fixed pool of eight threads and gives each task
 * the Future of its own submission.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    private ExecutorService executor = Executors.newFixedThreadPool(8);

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(LoggedTask task) {
        task.setFuture(this.executor.submit(task));
    }
}
