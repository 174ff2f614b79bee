/*
 * Holds view resource ids under their R names. Each int is copied from R when the class
 * initialises. The class keeps no views, only the keys used to look them up in an inflated layout.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of views, each the R field of the same name.
 */
public final class SnsId {
    public static final int content_layout = R.id.content_layout;
    public static final int head_pic = R.id.head_pic;
    public static final int merge_chat_default = R.id.merge_chat_default;
    /**
     * SnsIds reads no_data_layout and search_view from these same R fields, so the two classes
     * agree on both ids.
     */
    public static final int no_data_layout = R.id.no_data_layout;
    public static final int search_src_text = R.id.search_src_text;
    public static final int search_view = R.id.search_view;
    public static final int sns_record_listview = R.id.sns_record_listview;
    public static final int sns_txt_content = R.id.sns_txt_content;
    public static final int sns_txt_name = R.id.sns_txt_name;
    public static final int sns_txt_time = R.id.sns_txt_time;
}
