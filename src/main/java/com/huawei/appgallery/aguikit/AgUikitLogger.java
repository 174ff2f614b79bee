package com.huawei.appgallery.aguikit;

import com.huawei.appgallery.quicknotekit.BaseKit;

/**
 * {@link AgUikitLogger#instance} is the logger instance for agui-kit.
 **/
public class AgUikitLogger extends BaseKit {
    /**
     * Private, so the shared instance below is the only logger.
     */
    private AgUikitLogger() {
        super("AGUiKit", 1);
    }

    public static final AgUikitLogger instance = new AgUikitLogger();
}
