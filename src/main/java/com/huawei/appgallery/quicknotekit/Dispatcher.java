/*
 * Abstract runner that reports whether it is running and takes posted runnables.
 */
package com.huawei.appgallery.quicknotekit;

public abstract class Dispatcher {
    public abstract boolean isRunning();

    public abstract Dispatcher post(Runnable runnable);
}
