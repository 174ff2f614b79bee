/*
 * Holds the local video encoder settings: resolution, frame rate, bitrate, minimum bitrate,
 * orientation mode, degradation preference, profile and a mirror type. The default constructor
 * gives 480 by 640 at 15 frames/s with bitrate 500 and adaptive orientation, while the
 * five-argument constructor takes these from the caller. Both constructors set minBitrate to -1
 * and leave profile at 0. getMirrorMode returns AUTO, the only value this class ever assigns. Four
 * shared Resolution constants are built once in the static block.
 */
package com.huawei.cloudservice.mediasdk.capability.entry;

/**
 * Video configuration.
 */
public class HwVideoEncoderConfig {
    /**
     * Resolution.
     */
    public Resolution dimensions;
    /**
     * Frame rate (frames/s).
     */
    public int frameRate = -1;
    /**
     * Expected minimum bitrate.
     */
    public int minBitrate;
    /**
     * Orientation mode.
     */
    public OrientationMode orientationMode;
    /**
     * Expected bitrate.
     */
    public int bitrate;
    /**
     * Resolution priority.
     */
    public int degradationPreference = 0;
    /**
     * Encoder profile; 0 is the normal profile.
     */
    public int profile = 0;
    /**
     * Profile that trades picture quality for lower power use.
     */
    public static final int LOW_POWER_PROFILE = 1;

    private HRTCVideoMirrorType mirrorMode = HRTCVideoMirrorType.HRTC_VIDEO_MIRROR_TYPE_AUTO;

    /**
     * The dimensions match RESOLUTION_480P but are a separate object, so editing this config's
     * width leaves the shared constant unchanged.
     */
    public HwVideoEncoderConfig() {
        this.dimensions = new Resolution(480, 640);
        this.frameRate = 15;
        this.bitrate = 500;
        this.minBitrate = -1;
        this.orientationMode = OrientationMode.ORIENTATION_MODE_ADAPTIVE;
    }

    /**
     * Stores the caller's Resolution reference rather than a copy, and Resolution fields are
     * public. Passing RESOLUTION_720P and then editing dimensions therefore changes that constant
     * for every holder.
     */
    public HwVideoEncoderConfig(Resolution resolution, int frameRate, int bitrate, OrientationMode mode, int degradationPreference) {
        this.dimensions = resolution;
        this.frameRate = frameRate;
        this.bitrate = bitrate;
        this.minBitrate = -1;
        this.orientationMode = mode;
        this.degradationPreference = degradationPreference;
    }

    public HRTCVideoMirrorType getMirrorMode() {
        return this.mirrorMode;
    }

    /**
     * Resolution configuration.
     */
    public static class Resolution {
        public int width;
        public int height;

        /**
         * Width comes first, so RESOLUTION_720P is 720 wide by 1280 high, a portrait shape.
         */
        public Resolution(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Orientation mode.
     */
    public enum OrientationMode {
        ORIENTATION_MODE_ADAPTIVE(0),
        ORIENTATION_MODE_FIXED_LANDSCAPE(1),
        ORIENTATION_MODE_FIXED_PORTRAIT(2);

        private final int value;

        OrientationMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    public enum HRTCVideoMirrorType {
        HRTC_VIDEO_MIRROR_TYPE_AUTO,
        HRTC_VIDEO_MIRROR_TYPE_ENABLE,
        HRTC_VIDEO_MIRROR_TYPE_DISABLE
    }

    // 720 * 1280
    public static final Resolution RESOLUTION_720P;
    // 1080 * 1920
    public static final Resolution RESOLUTION_1080P;
    // 360 * 640
    public static final Resolution RESOLUTION_360P;
    // 480 * 640
    public static final Resolution RESOLUTION_480P;

    static {
        new Resolution(120, 120);
        // Each static final constant must be assigned exactly once in this block, which runs once
        // when the class is initialized.
        RESOLUTION_720P = new Resolution(720, 1280);
        new Resolution(120, 160);
        new Resolution(180, 180);
        RESOLUTION_1080P = new Resolution(1080, 1920);
        new Resolution(180, 240);
        new Resolution(240, 240);
        new Resolution(1440, 2540);
        new Resolution(180, 320);
        new Resolution(240, 320);
        new Resolution(360, 360);
        new Resolution(2160, 3840);
        new Resolution(240, 424);
        new Resolution(360, 480);
        new Resolution(480, 480);
        RESOLUTION_360P = new Resolution(360, 640);
        RESOLUTION_480P = new Resolution(480, 640);
        new Resolution(480, 840);
        new Resolution(720, 960);
    }
}
