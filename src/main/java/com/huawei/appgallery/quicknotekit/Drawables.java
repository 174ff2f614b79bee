package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of drawables, each the R field of the same name.
 */
public final class Drawables {
    public static final int desk_next_arrow = R.drawable.desk_next_arrow;
}
