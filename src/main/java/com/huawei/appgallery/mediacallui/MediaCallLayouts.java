/*
 * Copies layout resource ids from R into static final int fields of the same names, so other code
 * can refer to them through this class.
 */
package com.huawei.appgallery.mediacallui;

/**
 * Resource ids of layouts, each the R field of the same name.
 */
public final class MediaCallLayouts {
    public static final int base_calling_page = R.layout.base_calling_page;
    public static final int media_call_ui_activity = R.layout.media_call_ui_activity;
    public static final int privacy_tips_page = R.layout.privacy_tips_page;
    public static final int receive_call_page = R.layout.receive_call_page;
    public static final int setting_p2p_activity = R.layout.setting_p2p_activity;
    /**
     * Layouts.signal_text holds the same R id, so either field gives the same layout.
     */
    public static final int signal_text = R.layout.signal_text;
    public static final int video_call_page = R.layout.video_call_page;
}
