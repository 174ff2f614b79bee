/*
 * Gathers string resource ids used by the conference screens under one class. Each field holds the
 * id of the R.string entry with the same name, so a renamed or removed string fails to compile
 * here. The class holds no other state or logic.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of strings, each the R field of the same name.
 */
public final class PoorNetworkResIds {
    public static final int conf_e2e_encryption_tips = R.string.conf_e2e_encryption_tips;
    public static final int conf_end_to_end = R.string.conf_end_to_end;
    public static final int conf_forced_upgrade_tips = R.string.conf_forced_upgrade_tips;
    public static final int conf_global = R.string.conf_global;
    public static final int conf_global_tips_for_cn = R.string.conf_global_tips_for_cn;
    public static final int conf_global_tips_new_1 = R.string.conf_global_tips_new_1;
    public static final int conf_global_tips_new_2 = R.string.conf_global_tips_new_2;
    public static final int conf_meeting_tips_host_invite = R.string.conf_meeting_tips_host_invite;
    public static final int conf_meeting_tips_open_invite = R.string.conf_meeting_tips_open_invite;
    public static final int conf_no_network = R.string.conf_no_network;
    public static final int conf_pay_net_tips = R.string.conf_pay_net_tips;
    public static final int conf_privacy = R.string.conf_privacy;
    public static final int conf_prompt = R.string.conf_prompt;
    public static final int conf_remove_from_waiting_room = R.string.conf_remove_from_waiting_room;
    public static final int conf_speaking_self = R.string.conf_speaking_self;
    public static final int conf_speaking_tips = R.string.conf_speaking_tips;
    public static final int lock_conf_tip = R.string.lock_conf_tip;
    /**
     * The two dialog button labels sit here beside the conference texts; changing one of these ids
     * changes that label for every caller that reads it through this class.
     */
    public static final int media_common_dialog_cancel = R.string.media_common_dialog_cancel;
    public static final int media_common_dialog_ok = R.string.media_common_dialog_ok;
    public static final int on_a_call = R.string.on_a_call;
    public static final int uconference_meeting_i = R.string.uconference_meeting_i;
    public static final int unlock_conf_tip = R.string.unlock_conf_tip;
}
