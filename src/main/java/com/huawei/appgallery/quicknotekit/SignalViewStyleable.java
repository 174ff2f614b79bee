/*
 * Gives the SignalView styleable array and its attribute indexes as fields of one class. The array
 * goes to obtainStyledAttributes, and each index reads one attribute from the TypedArray that call
 * returns.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of styleables, each the R field of the same name.
 */
public final class SignalViewStyleable {
    /**
     * Every index below belongs to this array and is valid only with a TypedArray obtained from
     * it.
     */
    public static final int[] SignalView = R.styleable.SignalView;
    public static final int SignalView_signal_bg_color = R.styleable.SignalView_signal_bg_color;
    public static final int SignalView_signal_heigth_offset = R.styleable.SignalView_signal_heigth_offset;
    /**
     * The current level and the maximum level are separate attributes, each with its own index.
     */
    public static final int SignalView_signal_level = R.styleable.SignalView_signal_level;
    public static final int SignalView_signal_level_color = R.styleable.SignalView_signal_level_color;
    public static final int SignalView_signal_max_level = R.styleable.SignalView_signal_max_level;
    public static final int SignalView_signal_min_height = R.styleable.SignalView_signal_min_height;
    public static final int SignalView_signal_radius_x = R.styleable.SignalView_signal_radius_x;
    public static final int SignalView_signal_radius_y = R.styleable.SignalView_signal_radius_y;
    public static final int SignalView_signal_width_offset = R.styleable.SignalView_signal_width_offset;
    public static final int SignalView_signal_width_unit = R.styleable.SignalView_signal_width_unit;
}
