/*
 * Supplies the default service type; getValueFor ignores its contract argument and returns that
 * same default.
 */
package com.huawei.appgallery.quicknotekit;

public final class DefaultValueHelper {
    public static int getDefaultValue() {
        return ServiceTypeConstants.getDefaultType();
    }

    public static int getValueFor(ServiceContract contract) {
        return getDefaultValue();
    }
}
