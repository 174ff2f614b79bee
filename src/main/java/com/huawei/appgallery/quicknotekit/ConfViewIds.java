/*
 * Holds view id constants read from R.id when the class is first initialised, so conference code
 * can find views by these names through one class; each equals the R.id field of the same name.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of views, each the R field of the same name.
 */
public final class ConfViewIds {
    /**
     * Names run in ASCII order, the iv_ ids first, then ll_ and tv_, and a new id keeps that
     * order.
     */
    public static final int iv_conf_audio_mic = R.id.iv_conf_audio_mic;
    public static final int iv_conf_audio_participant = R.id.iv_conf_audio_participant;
    public static final int iv_conf_audio_share = R.id.iv_conf_audio_share;
    public static final int iv_conf_audio_speaker = R.id.iv_conf_audio_speaker;
    public static final int iv_conf_more = R.id.iv_conf_more;
    public static final int iv_hold_tips = R.id.iv_hold_tips;
    public static final int ll_add_joiner = R.id.ll_add_joiner;
    public static final int tv_conf_audio_share = R.id.tv_conf_audio_share;
    public static final int tv_conf_audio_speaker = R.id.tv_conf_audio_speaker;
    public static final int tv_conf_audio_time = R.id.tv_conf_audio_time;
    public static final int tv_joiner_header = R.id.tv_joiner_header;
    public static final int tv_joiner_name = R.id.tv_joiner_name;
}
