/*
 * Re-exposes, under the same names, the attribute arrays and attribute indexes that Android builds
 * from two styleables, so other code can read the custom XML attributes of those views without
 * going through R.
 */
package com.huawei.appgallery.mediacallui;

/**
 * Resource ids of styleables, each the R field of the same name.
 */
public final class StyleableAttrs {
    /**
     * Pass this array to obtainStyledAttributes; each HWSignalView_ index below is a position in
     * the TypedArray that call returns, so it only works with this array.
     */
    public static final int[] HWSignalView = R.styleable.HWSignalView;
    public static final int HWSignalView_rectBorderColor = R.styleable.HWSignalView_rectBorderColor;
    public static final int HWSignalView_rectBorderWidth = R.styleable.HWSignalView_rectBorderWidth;
    public static final int HWSignalView_signalCount = R.styleable.HWSignalView_signalCount;
    public static final int HWSignalView_signalHighColor = R.styleable.HWSignalView_signalHighColor;
    public static final int HWSignalView_signalLowColor = R.styleable.HWSignalView_signalLowColor;
    public static final int HWSignalView_signalMiddleColor = R.styleable.HWSignalView_signalMiddleColor;
    public static final int HWSignalView_signalRectInterval = R.styleable.HWSignalView_signalRectInterval;
    public static final int HWSignalView_signalTypeTextColor = R.styleable.HWSignalView_signalTypeTextColor;
    public static final int HWSignalView_signalTypeTextSize = R.styleable.HWSignalView_signalTypeTextSize;
    /**
     * The same pairing holds here: the MediaRulerSeekBar_ indexes below are positions in a
     * TypedArray obtained with this array.
     */
    public static final int[] MediaRulerSeekBar = R.styleable.MediaRulerSeekBar;
    public static final int MediaRulerSeekBar_haloColor = R.styleable.MediaRulerSeekBar_haloColor;
    public static final int MediaRulerSeekBar_stepSize = R.styleable.MediaRulerSeekBar_stepSize;
    public static final int MediaRulerSeekBar_valueFrom = R.styleable.MediaRulerSeekBar_valueFrom;
    public static final int MediaRulerSeekBar_valueTo = R.styleable.MediaRulerSeekBar_valueTo;
}
