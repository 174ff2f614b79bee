package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of strings, each the R field of the same name.
 */
public final class StringResourceIds {
    public static final int media_button_send = R.string.media_button_send;
    public static final int media_chosed_photo_num = R.string.media_chosed_photo_num;
    public static final int media_pic_preview = R.string.media_pic_preview;
    public static final int media_please_select_pic = R.string.media_please_select_pic;
    public static final int video_automatic = R.string.video_automatic;
}
