/*
 * Holds constants that identify one dynamic module by a string ID and an integer version; the
 * class cannot be instantiated.
 */
package com.huawei.hms.feature.dynamic.descriptors.huawei_module_mlkit_imgseg;

public class ModuleDescriptor {
    public static final String MODULE_ID = "huawei_module_mlkit_imgseg";

    public static final int MODULE_VERSION = 30400300;

    private ModuleDescriptor() {}
}
