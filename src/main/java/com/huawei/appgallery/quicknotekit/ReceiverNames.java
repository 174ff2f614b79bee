/*
 * Builds the download receiver's full class name by appending a fixed suffix to the running
 * application's package name.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

/**
 * 下载服务广播接收器名称。
 */
public final class ReceiverNames {
    /**
     * 获取广播接收器名称。
     * @return 广播接收器的全限定名称。
     */
    public static String getReceiverClassName() {
        return ApplicationWrapper.getInstance().getContext().getPackageName() + ".service.downloadservice.Receiver";
    }
}
