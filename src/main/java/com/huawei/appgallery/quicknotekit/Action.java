package com.huawei.appgallery.quicknotekit;

/**
 * action execute interface
 */
interface Action {
    /**
     * execute action
     */
    void execute();
}
