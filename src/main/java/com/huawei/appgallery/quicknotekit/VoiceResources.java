/*
 * Holds four final integer identifiers, each assigned exactly once in the static initializer; the
 * class exposes nothing else.
 */
package com.huawei.appgallery.quicknotekit;

public final class VoiceResources {
    public static final int lb_voice_failure;
    public static final int lb_voice_no_input;
    public static final int lb_voice_open;
    public static final int lb_voice_success;

    static {
        lb_voice_failure = 2131886085;
        lb_voice_no_input = 2131886086;
        lb_voice_open = 2131886087;
        lb_voice_success = 2131886088;
    }
}
