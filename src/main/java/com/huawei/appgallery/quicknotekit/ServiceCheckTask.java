package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.appgallery.pushservice.impl.PushManagerImpl;

/**
 * 开启推送服务 - 服务检查: the token steps that follow reach the push servers, so the network must be
 * up. 0 when it is, else 1.
 */
public class ServiceCheckTask extends PushTask {
    @Override
    public int execute(TokenRequest request) {
        PushServiceLogger.INSTANCE.info("ServiceCheckTask", "check service");
        Context context = PushManagerImpl.getContext();
        if (context == null || !PushUtils.isNetworkAvailable(context)) {
            PushServiceLogger.INSTANCE.error("ServiceCheckTask", "no available network");
            return 1;
        }
        return 0;
    }
}
