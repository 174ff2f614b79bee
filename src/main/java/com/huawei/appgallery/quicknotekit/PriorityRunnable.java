package com.huawei.appgallery.quicknotekit;

/**
 * Work for the priority executor of ImThreadExecutor.
 */
public final class PriorityRunnable {
    private PriorityRunnable() {
    }

    /**
     * A task that runs before every waiting task of a higher priority value.
     */
    public interface Task extends Runnable {
        long priority();
    }
}
