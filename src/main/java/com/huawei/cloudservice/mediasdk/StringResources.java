package com.huawei.cloudservice.mediasdk;

import com.huawei.welinknow.R;

/**
 * Resource ids of strings, each the R field of the same name.
 */
public final class StringResources {
    public static final int mediaservice_conf_click_continue = R.string.mediaservice_conf_click_continue;
    public static final int mediaservice_conference_reminder_title = R.string.mediaservice_conference_reminder_title;
    public static final int mediaservice_screen_share_stop = R.string.mediaservice_screen_share_stop;
    public static final int mediaservice_screen_sharing = R.string.mediaservice_screen_sharing;
}
