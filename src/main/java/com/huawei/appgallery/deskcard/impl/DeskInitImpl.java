package com.huawei.appgallery.deskcard.impl;

import com.huawei.appgallery.deskcard.api.Initializer;
import com.huawei.appgallery.quicknotekit.ApiBinding;
import com.huawei.appgallery.quicknotekit.CommonLogger;

/**
 * Bound as the Initializer implementation; init only logs that it started.
 */
@ApiBinding(uri = Initializer.class)
public class DeskInitImpl implements Initializer {
    @Override
    public void init() {
        CommonLogger.logger.debug("DeskInitImpl", "DeskCard init begin.");
    }
}
