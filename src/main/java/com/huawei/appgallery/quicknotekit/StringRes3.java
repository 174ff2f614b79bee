/*
 * Maps each of these names to the Android string resource id that R.string declares under the same
 * name. Every field is a static final int copied from R and holds no text. A caller turns the id
 * into text through the resources of its context, for the locale in effect at that moment.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of strings, each the R field of the same name.
 */
public final class StringRes3 {
    /**
     * Unlike the rest of this class, this entry lacks the docskit prefix. It still comes from
     * R.string like the others, so a prefix is not a rule of what this class may hold.
     */
    public static final int crossuikit_title_settings_dialog_storage_permission_harmony = R.string.crossuikit_title_settings_dialog_storage_permission_harmony;
    public static final int docskit_alert_net_disconnect_new = R.string.docskit_alert_net_disconnect_new;
    public static final int docskit_cancel = R.string.docskit_cancel;
    public static final int docskit_confrim_open_third_web_tips = R.string.docskit_confrim_open_third_web_tips;
    public static final int docskit_create_markdown = R.string.docskit_create_markdown;
    public static final int docskit_date_format_year = R.string.docskit_date_format_year;
    public static final int docskit_do_download_file = R.string.docskit_do_download_file;
    public static final int docskit_filename_contains_illegal_characters = R.string.docskit_filename_contains_illegal_characters;
    public static final int docskit_get_markdown_template_failed = R.string.docskit_get_markdown_template_failed;
    public static final int docskit_markdown_background_color = R.string.docskit_markdown_background_color;
    public static final int docskit_markdown_blank_template = R.string.docskit_markdown_blank_template;
    public static final int docskit_markdown_default_tcontent = R.string.docskit_markdown_default_tcontent;
    public static final int docskit_markdown_default_title = R.string.docskit_markdown_default_title;
    /**
     * The names keep their R spelling exactly, odd forms included, because each must match the
     * R.string field it copies.
     */
    public static final int docskit_markdown_no_content = R.string.docskit_markdown_no_content;
    public static final int docskit_markdown_save_cloud_success = R.string.docskit_markdown_save_cloud_success;
    public static final int docskit_markdown_save_content = R.string.docskit_markdown_save_content;
    public static final int docskit_markdown_save_faild = R.string.docskit_markdown_save_faild;
    public static final int docskit_markdown_saveing = R.string.docskit_markdown_saveing;
    public static final int docskit_markdown_select_pic_counts_over_notice = R.string.docskit_markdown_select_pic_counts_over_notice;
    public static final int docskit_markdown_text_color = R.string.docskit_markdown_text_color;
    public static final int docskit_markdown_unname_file = R.string.docskit_markdown_unname_file;
    public static final int docskit_menu_ok = R.string.docskit_menu_ok;
    public static final int docskit_netdisk_input_invalid = R.string.docskit_netdisk_input_invalid;
    public static final int docskit_netdisk_same_filename_not_allowed = R.string.docskit_netdisk_same_filename_not_allowed;
    /**
     * The fields run in alphabetical order to the end of the class. A new entry goes by its name,
     * and its R.string field must exist for the class to compile.
     */
    public static final int docskit_netdisk_space_not_enough_new = R.string.docskit_netdisk_space_not_enough_new;
}
