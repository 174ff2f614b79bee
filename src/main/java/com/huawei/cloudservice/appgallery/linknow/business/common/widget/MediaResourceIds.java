/*
 * Groups int constants that are read elsewhere by name. As static final literals they are
 * compile-time constants inlined into every reader, so a changed value takes effect only in
 * readers that are recompiled.
 */
package com.huawei.cloudservice.appgallery.linknow.business.common.widget;

/**
 * 介绍：字符串资源ID常量
 */

public final class MediaResourceIds {

    public static final int conf_number = 2131952193;

    public static final int media_common_conf_type_video = 2131954375;

    public static final int media_common_conf_voice = 2131954376;

    public static final int media_common_dialog_cancel = 2131954377;

    public static final int media_common_dialog_enable = 2131954378;

    public static final int media_common_dialog_ok = 2131954379;

    public static final int media_common_other_session_running = 2131954380;

    public static final int media_common_time_hour_minute_second = 2131954381;

    public static final int mediasdk_net_error = 2131954409;

    /**
     * Declared out of numeric order after the others; the order of these declarations has no
     * effect on their values.
     */
    public static final int conf_not_supported = 2131952192;

    public static final int status_bar_notification_info_overflow =
            2131955452;
}
