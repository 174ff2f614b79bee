package com.huawei.appgallery.foundation.ui.framework.cardframe.constant;

/**
 * “更多”功能展开项
 *
 */
public enum MoreFunctionItems {

    // 创建群组
    CREATE_GROUP,

    // 添加朋友
    ADD_FRIENDS,

    // 发起会议
    START_MEETING,

    // 扫一扫
    SCAN
}
