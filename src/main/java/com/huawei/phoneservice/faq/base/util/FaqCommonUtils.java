package com.huawei.phoneservice.faq.base.util;

import com.huawei.phoneservice.faq.base.SystemPropertyUtils;

import java.util.Collection;

/**
 * Common checks of the FAQ and feedback pages.
 */
public final class FaqCommonUtils {
    private FaqCommonUtils() {
    }

    /**
     * True for null or an empty collection.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Whether the device declares itself a tablet in its build characteristics.
     */
    public static boolean isPad() {
        String characteristics = SystemPropertyUtils.getSystemProperty("ro.build.characteristics");
        return characteristics != null && characteristics.contains("tablet");
    }
}
