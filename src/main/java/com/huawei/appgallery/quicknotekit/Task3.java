/*
 * Contract for a unit of work that can be run and cancelled.
 */
package com.huawei.appgallery.quicknotekit;

public interface Task3 {
    void run();

    void cancel();
}
