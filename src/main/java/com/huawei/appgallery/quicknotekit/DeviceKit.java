/*
 * Singleton kit registered with BaseKit under the module name "DeviceKit" and the number 1.
 */
package com.huawei.appgallery.quicknotekit;

public class DeviceKit extends BaseKit{

    /**
     * 单例
     */
    public static final DeviceKit INSTANCE = new DeviceKit();

    /**
     * Private so INSTANCE is the only instance. MODULE_NAME is a compile-time constant, so it is
     * ready even though it is declared below INSTANCE.
     */
    private DeviceKit() {
        super(MODULE_NAME,1);
    }

    /***
     * 模块名
     */
    private static final String MODULE_NAME = "DeviceKit";

}
