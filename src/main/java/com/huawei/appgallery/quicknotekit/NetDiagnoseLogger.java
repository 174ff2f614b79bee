package com.huawei.appgallery.quicknotekit;

/**
 * Singleton; the private constructor keeps INSTANCE the only instance of this logger.
 */
public class NetDiagnoseLogger extends BaseKit {
    public static final NetDiagnoseLogger INSTANCE = new NetDiagnoseLogger();

    private NetDiagnoseLogger() {
        super("NetDiagnoseKit", 1);
    }
}
