package com.huawei.cloudservice.mediasdk.common.api;

import android.app.Service;

import com.huawei.cloudservice.mediasdk.common.bean.NotifyInfo;

/**
 * 托管服务通知展示接口
 */
public interface ServiceNotifier {
    /**
     * 展示托管中的会议
     * @param service 托管Service
     * @param message 展示消息
     */
    void showNotification(Service service, NotifyInfo message);
}
