package com.huawei.appgallery.quicknotekit;

/**
 * Logger of the remote configuration service.
 */
public class ConfigServiceLog extends BaseKit {
    /**
     * Single shared logger. The private constructor keeps this the only instance.
     */
    public static final ConfigServiceLog LOG = new ConfigServiceLog();

    private ConfigServiceLog() {
        super("ConfigService", 1);
    }
}
