package com.huawei.quickcard.views.list;

/**
 * Function interface for release callback.
 *
 */
interface ReleaseCallback {
    /**
     * It takes no arguments and returns nothing, so a lambda can implement it.
     */
    void run();
}
