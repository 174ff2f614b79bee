/*
 * Registers the ScanService. The barcode scanning and barcode generating implementations go into a
 * route registry under their API interface names, along with the scan start activity. The registry
 * is then attached with an AppInitializer to the given component context under the name from
 * getServiceName.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.scankit.ui.ScanInitActivity;

public final class ScanServiceKt {
    public static final String getServiceName() {
        return "ScanService";
    }

    public static final void registerService(ComponentContext repository) {
        FragmentRouteRegistry.Builder builder = FragmentRouteRegistry.builder();
        builder.register(BarcodeScanningImpl.class, "com.huawei.appgallery.scankit.api.IBarCodeScanning");
        builder.register(BarCodeGenerator.class, "com.huawei.appgallery.scankit.api.IBarCodeGenerater");
        builder.register(ScanInitActivity.class);
        FragmentRouteRegistry router = builder.build();
        AppInitializer initializer = new AppInitializer();
        new PageDelegate(initializer, 1).attach(repository, getServiceName(), router);
    }
}
