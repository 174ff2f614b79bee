package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of integers, each the R field of the same name.
 */
public final class IntegerIds {
    public static final int mydesk_appcenter_item_num = R.integer.mydesk_appcenter_item_num;
}
