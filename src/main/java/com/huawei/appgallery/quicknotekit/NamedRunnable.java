package com.huawei.appgallery.quicknotekit;

/**
 * An {@link Runnable} which will modify the current thread's name before executing. Subclasses
 * override {@link #doRun()} to work on the async task.
 */
public abstract class NamedRunnable implements Runnable {
    protected final String threadName;
    
    public NamedRunnable(String name, Object... args) {
        this.threadName = StringUtils2.format(name, args);
    }
    
    protected abstract void doRun();
    
    /**
     * run() is final so subclasses cannot skip the rename and restore around doRun().
     */
    @Override
    public final void run() {
        final String oldName = Thread.currentThread().getName();
        Thread.currentThread().setName(threadName);
        try {
            doRun();
        } finally {
            // The restore is in finally so a pooled thread never keeps this task's name, even when
            // doRun throws.
            Thread.currentThread().setName(oldName);
        }
    }
}
