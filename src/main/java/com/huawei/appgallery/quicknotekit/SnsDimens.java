package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of dimensions, each the R field of the same name.
 */
public final class SnsDimens {
    public static final int sns_input_mod_view_height = R.dimen.sns_input_mod_view_height;
}
