/*
 * Holds fixed integer resource identifiers for the fragment transition animations as constants,
 * one assigned inline and six in the static initializer, all set once when the class initializes.
 */
package com.huawei.appgallery.quicknotekit;

public final class FragmentAnimRes {
    public static final int fragment_fast_out_extra_slow_in = 2130968624;
    public static final int fragment_close_enter;
    public static final int fragment_close_exit;
    public static final int fragment_fade_enter;
    public static final int fragment_fade_exit;
    public static final int fragment_open_enter;
    public static final int fragment_open_exit;

    static {
        fragment_close_enter = 2130968620;
        fragment_close_exit = 2130968621;
        fragment_fade_enter = 2130968622;
        fragment_fade_exit = 2130968623;
        fragment_open_enter = 2130968625;
        fragment_open_exit = 2130968626;
    }
}
