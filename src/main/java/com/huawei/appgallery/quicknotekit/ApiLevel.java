/*
 * Holds one API-level int constant, assigned in a static initializer block.
 */
package com.huawei.appgallery.quicknotekit;

public class ApiLevel {
    public static final int ANDROID_M_API_LEVEL;

    static {
        ANDROID_M_API_LEVEL = 23;
    }
}
