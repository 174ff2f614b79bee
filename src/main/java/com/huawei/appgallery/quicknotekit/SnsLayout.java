package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of layouts, each the R field of the same name.
 */
public final class SnsLayout {
    public static final int sns_activity_search_chat_record = R.layout.sns_activity_search_chat_record;
    public static final int sns_export_chat = R.layout.sns_export_chat;
    public static final int sns_merge_chat_default_activity_item = R.layout.sns_merge_chat_default_activity_item;
    public static final int sns_search_record_item = R.layout.sns_search_record_item;
}
