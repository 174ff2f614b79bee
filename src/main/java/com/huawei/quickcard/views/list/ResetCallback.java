package com.huawei.quickcard.views.list;

/**
 * Function interface for reset callback.
 *
 */
interface ResetCallback {
    /**
     * This is the single abstract method, so a no-argument lambda can implement it.
     */
    void run();
}
