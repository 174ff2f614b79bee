/*
 * Gathers view ids as int constants, each named after and set from the R.id field it copies, in
 * sorted name order. The class has no methods or state, and an id missing from the resources stops
 * it from compiling.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of views, each the R field of the same name.
 */
public final class LinkNowViewIds {
    public static final int card_view_layout = R.id.card_view_layout;
    public static final int cl_top_bar = R.id.cl_top_bar;
    public static final int iv_conf_audio_speaker = R.id.iv_conf_audio_speaker;
    public static final int iv_conf_only_audio_cameral = R.id.iv_conf_only_audio_cameral;
    public static final int iv_conf_only_audio_mic = R.id.iv_conf_only_audio_mic;
    public static final int iv_menu_layout = R.id.iv_menu_layout;
    /**
     * This id and the next are separate R.id fields, so a view found by one is not found by the
     * other; the same holds for the fragment pair below.
     */
    public static final int iv_speaker_layout = R.id.iv_speaker_layout;
    public static final int iv_speaker_layout_left = R.id.iv_speaker_layout_left;
    public static final int ll_only_top_left = R.id.ll_only_top_left;
    public static final int rl_cameral = R.id.rl_cameral;
    public static final int rl_click_speak_fragment = R.id.rl_click_speak_fragment;
    public static final int rl_click_speak_fragment_left = R.id.rl_click_speak_fragment_left;
    public static final int rl_conf_mic = R.id.rl_conf_mic;
    public static final int root_layout = R.id.root_layout;
    public static final int tv_conf_mic_text = R.id.tv_conf_mic_text;
    public static final int tv_conf_speaker = R.id.tv_conf_speaker;
    public static final int tv_left_onlyaudio_title = R.id.tv_left_onlyaudio_title;
    public static final int tv_onlyaudio_camral = R.id.tv_onlyaudio_camral;
    public static final int tv_onlyaudio_mic = R.id.tv_onlyaudio_mic;
    public static final int vv_line = R.id.vv_line;
}
