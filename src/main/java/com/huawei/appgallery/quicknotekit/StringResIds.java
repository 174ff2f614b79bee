package com.huawei.appgallery.quicknotekit;

/**
 * 字符串资源 ID
 */
public final class StringResIds {

    public static final int page_progress = 2131820613;

    public static final int total_page = 2131820654;

    public static final int format_hour = 2131820602;

    public static final int format_minute = 2131820603;

    // Ids below have no fixed number here: each is the R field of the same name.
    public static final int foundation_add_friend_tips = R.string.foundation_add_friend_tips;
}
