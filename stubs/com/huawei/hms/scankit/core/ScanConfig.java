// Stand-in for the HMS scan kit's com.huawei.hms.scankit.core.ScanConfig (not served): the switches of the
// current scan that the decode passes read and set.
package com.huawei.hms.scankit.core;

public final class ScanConfig {
    /** The model detector and native image routines are there (never in this stand-in: no native engine). */
    public static boolean aiEnabled = false;

    /** The small model is used. */
    public static boolean liteMode = false;

    /** The picture is a still photo rather than a camera frame. */
    public static boolean photoMode = false;

    /** What ScanState saw of the frame: [0] a located code, [1] a located code with all its corner points. */
    public static boolean[] patternFlags = new boolean[2];

    /** Set while the decoder works on a detected area, a retry pass, or a converted picture. */
    public static boolean regionMode = false;

    public static boolean inRetry = false;

    public static boolean rectPass = false;

    public static boolean retryPassOne = false;

    public static boolean retryPassTwo = false;

    public static boolean convertPass = false;

    /** Which further passes the decoder may try. */
    public static boolean scaledPassEnabled = false;

    public static boolean convertPassEnabled = false;

    public static boolean altPassFive = false;

    public static boolean forceFallback = false;

    /** Frames left to skip detected areas that did not look decodable. */
    public static int skipCount = 0;

    private ScanConfig() {
    }
}
