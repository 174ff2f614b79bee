package com.huawei.appgallery.quicknotekit;

/**
 * The sign types of HcridSession are service types. The standard service (35) keeps its sign under
 * the plain key; every other service type is an extended type with a key of its own.
 */
public final class SignTypeUtil {
    private static final int STANDARD_SERVICE_TYPE = 35;

    private SignTypeUtil() {
    }

    public static boolean isExtendedType(int type) {
        return type != STANDARD_SERVICE_TYPE;
    }
}
