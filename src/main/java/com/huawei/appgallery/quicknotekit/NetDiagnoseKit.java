package com.huawei.appgallery.quicknotekit;

/**
 * Singleton; the private constructor keeps INSTANCE the only instance of this kit.
 */
public class NetDiagnoseKit extends BaseKit {
    public static final NetDiagnoseKit INSTANCE = new NetDiagnoseKit();

    private NetDiagnoseKit() {
        super("NetDiagnoseKit", 1);
    }
}
