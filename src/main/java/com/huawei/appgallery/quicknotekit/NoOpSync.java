/*
 * A single static synchronized method with an empty body, so a call does nothing beyond taking and
 * releasing the class's lock.
 */
package com.huawei.appgallery.quicknotekit;

public class NoOpSync {
    public static synchronized void sync() {}
}
