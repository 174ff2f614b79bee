package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog;

/**
 * Dialog 事件监听
 */
public interface DialogEventListener {
}
