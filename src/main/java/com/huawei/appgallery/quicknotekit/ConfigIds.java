/*
 * Integer identifier constants for a day array and for video resolution height and width.
 */
package com.huawei.appgallery.quicknotekit;

public final class ConfigIds {
    public static final int conf_day_array = 2130903042;
    public static final int conf_video_resolusion_height = 2130903044;
    public static final int conf_video_resolusion_width = 2130903045;
}
