package com.huawei.hms.mlsdk;

/**
 * Resource identifiers used by the ML SDK.
 */
public final class R {
    private R() {
    }

    public static final class style {
        public static final int Base_Translucent = 2132017510;

        private style() {
        }
    }

    public static final class string {
        public static final int app_name = 2131951692;
        public static final int common_huawei_services_unknown_issue = 2131951893;
        public static final int hms_apk_not_installed_hints = 2131953926;
        public static final int hms_bindfaildlg_message = 2131953927;
        public static final int hms_bindfaildlg_title = 2131953928;
        public static final int hms_confirm = 2131953929;
        public static final int hms_is_spoof = 2131953930;
        public static final int hms_spoof_hints = 2131953949;
        public static final int upsdk_app_download_info_new = 2131955624;
        public static final int upsdk_app_size = 2131955626;
        public static final int upsdk_app_version = 2131955627;
        public static final int upsdk_cancel = 2131955630;
        public static final int upsdk_checking_update_prompt = 2131955631;
        public static final int upsdk_choice_update = 2131955632;
        public static final int upsdk_detail = 2131955633;
        public static final int upsdk_getting_message_fail_prompt_toast = 2131955634;
        public static final int upsdk_no_available_network_prompt_toast = 2131955636;
        public static final int upsdk_ota_app_name = 2131955637;
        public static final int upsdk_ota_cancel = 2131955638;
        public static final int upsdk_ota_force_cancel_new = 2131955639;
        public static final int upsdk_ota_notify_updatebtn = 2131955640;
        public static final int upsdk_ota_title = 2131955641;
        public static final int upsdk_storage_utils = 2131955642;
        public static final int upsdk_store_url = 2131955643;
        public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131955644;
        public static final int upsdk_third_app_dl_install_failed = 2131955645;
        public static final int upsdk_third_app_dl_sure_cancel_download = 2131955646;
        public static final int upsdk_update_check_no_new_version = 2131955647;

        private string() {
        }
    }

    public static final class layout {
        public static final int activity_endisable_service = 2131558451;
        public static final int upsdk_app_dl_progress_dialog = 2131559944;
        public static final int upsdk_ota_update_view = 2131559945;

        private layout() {
        }
    }

    public static final class id {
        public static final int action = 2131361878;
        public static final int allsize_textview = 2131361982;
        public static final int appsize_textview = 2131362035;
        public static final int cancel_bg = 2131362274;
        public static final int cancel_imageview = 2131362278;
        public static final int content_layout = 2131362624;
        public static final int content_textview = 2131362635;
        public static final int divider = 2131362962;
        public static final int enable_service_text = 2131363073;
        public static final int name_layout = 2131364958;
        public static final int name_textview = 2131364960;
        public static final int scroll_layout = 2131365528;
        public static final int size_layout = 2131365687;
        public static final int third_app_dl_progress_text = 2131366273;
        public static final int third_app_dl_progressbar = 2131366274;
        public static final int third_app_warn_text = 2131366275;
        public static final int version_layout = 2131366702;
        public static final int version_textview = 2131366703;

        private id() {
        }
    }

    public static final class drawable {
        public static final int upsdk_cancel_bg = 2131233761;
        public static final int upsdk_cancel_normal = 2131233762;
        public static final int upsdk_cancel_pressed_bg = 2131233763;
        public static final int upsdk_third_download_bg = 2131233764;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int emui_master_body_2 = 2131166304;
        public static final int emui_master_subtitle = 2131166312;
        public static final int margin_l = 2131167597;
        public static final int margin_m = 2131167598;
        public static final int margin_xs = 2131167602;

        private dimen() {
        }
    }

    public static final class color {
        public static final int emui_color_gray_1 = 2131100488;
        public static final int emui_color_gray_10 = 2131100489;
        public static final int emui_color_gray_7 = 2131100496;

        private color() {
        }
    }
}
