package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of integers, each the R field of the same name.
 */
public final class QuickNoteIntegers {
    public static final int conf_joiner_list_number = R.integer.conf_joiner_list_number;
}
