/*
 * Holds integer drawable resource IDs for three groups: auth buttons and progress bars,
 * notification backgrounds, and update-SDK buttons. Code can refer to these drawables by constant
 * instead of resolving them by name.
 */
package com.huawei.appgallery.quicknotekit;

public final class DrawableIds2 {
    /**
     * The nine hwid_auth IDs are consecutive, from 2131232350 through 2131232358.
     */
    public static final int hwid_auth_button_background = 2131232350;

    public static final int hwid_auth_button_normal = 2131232351;

    public static final int hwid_auth_button_round_black = 2131232352;

    public static final int hwid_auth_button_round_normal = 2131232353;

    public static final int hwid_auth_button_round_white = 2131232354;

    public static final int hwid_auth_button_white = 2131232355;

    public static final int hwid_auth_img_cancel = 2131232356;

    public static final int hwid_auth_progress_horizontal = 2131232357;

    public static final int hwid_auth_progress_horizontal_emui5 = 2131232358;

    /**
     * The eleven notification IDs are consecutive, from 2131233340 through 2131233351.
     */
    public static final int notification_action_background = 2131233340;

    public static final int notification_bg = 2131233341;

    public static final int notification_bg_low = 2131233342;

    public static final int notification_bg_low_normal = 2131233343;

    public static final int notification_bg_low_pressed = 2131233344;

    public static final int notification_bg_normal = 2131233345;

    public static final int notification_bg_normal_pressed = 2131233346;

    public static final int notification_icon_background = 2131233347;

    public static final int notification_template_icon_bg = 2131233348;

    public static final int notification_template_icon_low_bg = 2131233349;

    public static final int notification_tile_bg = 2131233350;

    public static final int notify_panel_notification_icon_bg = 2131233351;

    /**
     * The four upsdk IDs are consecutive, from 2131233761 through 2131233764.
     */
    public static final int upsdk_cancel_bg = 2131233761;

    public static final int upsdk_cancel_normal = 2131233762;

    public static final int upsdk_cancel_pressed_bg = 2131233763;

    public static final int upsdk_third_download_bg = 2131233764;
}
