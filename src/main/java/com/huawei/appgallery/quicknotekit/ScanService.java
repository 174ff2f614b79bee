/*
 * Exposes one shared ScanService, built once through BaseKit's constructor.
 */
package com.huawei.appgallery.quicknotekit;

public class ScanService extends BaseKit {
    public static final ScanService INSTANCE = new ScanService();
    private ScanService() {
        super("ScanService", 1);
    }
}
