/*
 * Names two initialization states, in progress and done, each tagged with an int code.
 */
package com.huawei.phoneservice.faq.base;

public enum  InitState {
    /**
     * 初始化中
     */
    INIT_PROGRESS(-1),
    /**
     * 初始化完成
     */
    INIT_DONE(0);

    InitState(int code) {

    }
}
