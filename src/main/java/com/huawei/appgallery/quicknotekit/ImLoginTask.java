/*
 * Push task that starts the IM login through ImManager and always returns 0 without reading the
 * token request.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.pushservice.impl.ImManager;

public class ImLoginTask extends PushTask {
    @Override
    public int execute(TokenRequest request) {
        PushServiceLogger.INSTANCE.info("IMLoginTask", "im login");
        ImManager.getInstance().startLogin();
        return 0;
    }
}
