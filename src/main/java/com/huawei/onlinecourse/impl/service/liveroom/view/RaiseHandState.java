/*
 * Lists the three hand-raise states a live room view can take.
 */
package com.huawei.onlinecourse.impl.service.liveroom.view;

/**
 * 举手状态
 *
 */
public enum RaiseHandState {
    // 默认状态
    DEFAULT,

    LINING,

    // 举手中
    RAISING
}
