package com.huawei.appgallery.quicknotekit;

/**
 * Logger of the common kits (desk cards, BI report dispatch).
 */
public class CommonLogger extends BaseKit {
    /**
     * Single shared logger. The private constructor keeps this the only instance.
     */
    public static final CommonLogger logger = new CommonLogger();

    private CommonLogger() {
        super("Common", 1);
    }
}
