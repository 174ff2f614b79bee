package com.huawei.quickcard.views.list;

/**
 * Function interface for action callback.
 *
 */
interface ActionCallback {
    /**
     * It takes no arguments and returns nothing, so a lambda can implement it.
     */
    void run();
}
