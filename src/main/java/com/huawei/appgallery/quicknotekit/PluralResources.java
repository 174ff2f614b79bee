package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of plurals, each the R field of the same name.
 */
public final class PluralResources {
    public static final int conf_few_hands_up_tips = R.plurals.conf_few_hands_up_tips;
    public static final int conf_inmeeting_search_result = R.plurals.conf_inmeeting_search_result;
}
