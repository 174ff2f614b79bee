/*
 * Groups int constants. As static final literals they are compile-time constants copied into every
 * class that reads them, so changing a value means recompiling those readers.
 */
package com.huawei.cloudservice.appgallery.linknow.business.common.widget;

/**
 * 介绍：整型资源ID常量
 */
public final class ConfResourceIds {
    public static final int conf_addinid_length_numb = 2131427355;

    public static final int conf_attendees_dp_level = 2131427356;

    public static final int conf_dialog_wight_ratio = 2131427357;

    public static final int conf_dialog_wight_total_num = 2131427358;

    public static final int conf_joiner_list_number = 2131427359;

    public static final int status_bar_notification_info_maxnum = 2131427476;
}
