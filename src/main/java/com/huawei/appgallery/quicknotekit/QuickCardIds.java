package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of views, each the R field of the same name.
 */
public final class QuickCardIds {
    public static final int quick_card_context = R.id.quick_card_context;
}
