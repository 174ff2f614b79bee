package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog;

/**
 * 弹框位置 枚举类
 */
public enum DialogPosition {

    /**
     * 底部
     */
    BOTTOM,

    /**
     * 中间
     */
    CENTER,
    /**
     * 顶部
     */
    TOP;
}
