package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.scankit.ui.ScanInitActivity;

public final class ScanServiceKt {
    public static final String getServiceName() {
        return "ScanService";
    }

    /**
     * Registers both scan APIs and ScanInitActivity under "ScanService".
     */
    public static final void registerService(KeyValueStore2 repository) {
        FragmentRouteRegistry.Builder2 builder = FragmentRouteRegistry.builder();
        // These keys must match the lookup names exactly, including their spelling.
        builder.addApi(BarcodeScanningImpl.class, "com.huawei.appgallery.scankit.api.IBarCodeScanning");
        builder.addApi(BarCodeGenerator.class, "com.huawei.appgallery.scankit.api.IBarCodeGenerater");
        builder.addActivity(ScanInitActivity.class);
        FragmentRouteRegistry router = builder.build();
        AppInitializer initializer = new AppInitializer();
        new PageDelegate(initializer, 1).attach(repository, getServiceName(), router);
    }
}
