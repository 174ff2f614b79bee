/*
 * Integer view-type constants, assigned once in a static initializer.
 */
package com.huawei.appgallery.quicknotekit;

public class ViewTypes {
    public final static int TYPE_DEFAULT;
    public final static int TYPE_ITEM;
    public final static int TYPE_FOOTER;

    static {
        TYPE_DEFAULT = 0;
        TYPE_ITEM = 17;
        TYPE_FOOTER = 28;
    }
}
