/*
 * Maps each of these names to the Android string resource id that R.string declares under the same
 * name. Every field is a static final int holding an id and no text. Several names also appear in
 * StringRes or StringRes5 and read the same R fields, so those constants are equal across the
 * classes.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * String resource ids, each the R field of the same name.
 */
public final class StringResAlt {
    /**
     * Equal to StringRes.client_app_name, since both read the same R field.
     */
    public static final int client_app_name = R.string.client_app_name;
    /**
     * Equal to the fields of this name in StringRes and StringRes5. One resource change reaches
     * all three.
     */
    public static final int connect_server_fail_prompt_toast = R.string.connect_server_fail_prompt_toast;
    public static final int foundation_exit_cancel = R.string.foundation_exit_cancel;
    public static final int foundation_exit_confirm = R.string.foundation_exit_confirm;
    public static final int foundation_friend_behaviour_disorder_tips = R.string.foundation_friend_behaviour_disorder_tips;
    public static final int foundation_friend_violations_tips = R.string.foundation_friend_violations_tips;
    public static final int foundation_menu_add_contacts = R.string.foundation_menu_add_contacts;
    public static final int foundation_menu_add_friend = R.string.foundation_menu_add_friend;
    public static final int foundation_menu_create_group = R.string.foundation_menu_create_group;
    public static final int foundation_menu_launch_meeting = R.string.foundation_menu_launch_meeting;
    public static final int foundation_menu_report = R.string.foundation_menu_report;
    public static final int foundation_menu_scan = R.string.foundation_menu_scan;
    public static final int guide_function_unavailable = R.string.guide_function_unavailable;
    public static final int guide_version_need_to_upgrade = R.string.guide_version_need_to_upgrade;
    public static final int hiappbase_hongkong = R.string.hiappbase_hongkong;
    public static final int hiappbase_macau = R.string.hiappbase_macau;
    public static final int hiappbase_taiwan = R.string.hiappbase_taiwan;
    /**
     * Equal to StringRes.no_available_network_prompt_title, from the same R field.
     */
    public static final int no_available_network_prompt_title = R.string.no_available_network_prompt_title;
    public static final int no_available_network_prompt_toast = R.string.no_available_network_prompt_toast;
    public static final int notification_default_channel_name = R.string.notification_default_channel_name;
    public static final int server_flow_control_prompt = R.string.server_flow_control_prompt;
    public static final int server_upgrades_prompt = R.string.server_upgrades_prompt;
    /**
     * Each of these server_upgrades entries is its own id. The class does not relate them, so a
     * caller picks the one it needs.
     */
    public static final int server_upgrades_prompt_one_param = R.string.server_upgrades_prompt_one_param;
    public static final int server_upgrades_prompt_two_param = R.string.server_upgrades_prompt_two_param;
    public static final int warning_network_connectting = R.string.warning_network_connectting;
    /**
     * These three come from three different R.string fields, so they are distinct ids even if
     * their texts look alike.
     */
    public static final int wi_fi_str = R.string.wi_fi_str;
    public static final int wifi_str = R.string.wifi_str;
    public static final int wlan_str = R.string.wlan_str;
}
