/*
 * Unit of work that BackGroundTaskManager instantiates and runs.
 */
package com.huawei.appmarket.framework.activity;

public interface BackGroundTask {
    void run();
}
