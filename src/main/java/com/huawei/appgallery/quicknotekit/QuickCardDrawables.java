package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of drawables, each the R field of the same name.
 */
public final class QuickCardDrawables {
    public static final int quick_card_input_default_button = R.drawable.quick_card_input_default_button;
}
