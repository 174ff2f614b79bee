/*
 * Push task that logs, then logs the IM manager out, ignoring the request and always returning 0.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.pushservice.impl.ImManager;

public class ImLogoutTask extends PushTask {

    @Override
    public int execute(TokenRequest request) {
        PushServiceLogger.INSTANCE.info("IMLogoutTask", "im logout");
        ImManager.getInstance().logout();
        return 0;
    }
}
