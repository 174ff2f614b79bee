/*
 * Holds one fixed int resource id, assigned once in a static block.
 */
package com.huawei.appgallery.quicknotekit;

public final class ResourceIds24 {

    public static final int dataBinding;

    static {
        dataBinding = 2131362852;
    }

}
