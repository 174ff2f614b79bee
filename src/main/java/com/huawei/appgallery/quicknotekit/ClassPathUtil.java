package com.huawei.appgallery.quicknotekit;

/**
 * The name under which a system class of the maker's framework is found on this device.
 */
public final class ClassPathUtil {
    private ClassPathUtil() {
    }

    public static String getClassPath(String className) {
        return StorageFactory.createStorage().mapClassName(className);
    }
}
