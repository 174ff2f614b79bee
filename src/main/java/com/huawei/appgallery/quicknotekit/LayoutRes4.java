/*
 * Constant table of integer layout resource ids, referenced by name elsewhere. Most entries are
 * compile-time constants, so callers copy their values in when compiled. Three are assigned in
 * static initializer blocks instead, which makes them ordinary static finals read at run time
 * rather than inlined into callers.
 */
package com.huawei.appgallery.quicknotekit;

public final class LayoutRes4 {
    public static final int activity_endisable_service = 2131558451;

    public static final int custom_dialog = 2131558803;

    public static final int hwid_auth_webview;
    static {
        int n;
        {
            n = 2131559094;
        }
        hwid_auth_webview = n;
    }

    public static final int item_hwid_auth_dialog_list;
    static {
        int n;
        {
            n = 2131559236;
        }
        item_hwid_auth_dialog_list = n;
    }

    public static final int notification_action = 2131559417;

    public static final int notification_action_tombstone = 2131559418;

    public static final int notification_template_custom_big = 2131559425;

    public static final int notification_template_icon_group = 2131559426;

    public static final int notification_template_part_chronometer = 2131559430;

    public static final int notification_template_part_time = 2131559431;

    public static final int upsdk_app_dl_progress_dialog = 2131559944;

    public static final int upsdk_ota_update_view = 2131559945;

    public static final int hwid_auth_refuse_permission_dialog;
    static {
        int n;
        {
            n = 2131559093;
        }
        hwid_auth_refuse_permission_dialog = n;
    }
}
