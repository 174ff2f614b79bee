package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.constant;

/**
 * 终止音视频确认框枚举
 */
public enum DismissDialogEvent {

    /**
     * ok
     */
    OK;
}
