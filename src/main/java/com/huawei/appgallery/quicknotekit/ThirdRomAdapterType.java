/*
 * Holds a single shared BaseKit descriptor, ThirdRomAdapter with value 1, created once.
 */
package com.huawei.appgallery.quicknotekit;

public class ThirdRomAdapterType extends BaseKit{
    public static final ThirdRomAdapterType INSTANCE = new ThirdRomAdapterType();

    private ThirdRomAdapterType() {
        super("ThirdRomAdapter", 1);
    }
}
