package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.pushservice.impl.PushManagerImpl;

/**
 * 开启推送服务 - 应用检查: the push service needs the application context that PushManagerImpl holds.
 * 0 when it is there, else 1.
 */
public class CheckAppTask extends PushTask {
    @Override
    public int execute(TokenRequest request) {
        PushServiceLogger.INSTANCE.info("CheckAppTask", "check app");
        if (PushManagerImpl.getContext() == null) {
            PushServiceLogger.INSTANCE.error("CheckAppTask", "context is null, check app fail");
            return 1;
        }
        return 0;
    }
}
