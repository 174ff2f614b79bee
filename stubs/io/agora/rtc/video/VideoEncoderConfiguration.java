// Stands in for the Agora RTC SDK 3.x (io.agora.rtc, not served) VideoEncoderConfiguration.
package io.agora.rtc.video;

/**
 * How the local video is encoded.
 */
public class VideoEncoderConfiguration {
    public VideoDimensions dimensions = new VideoDimensions(640, 360);

    public int frameRate = 15;

    public int minFrameRate = -1;

    public int bitrate;

    public int minBitrate = -1;

    public ORIENTATION_MODE orientationMode = ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE;

    public int mirrorMode;

    /**
     * A video size in pixels.
     */
    public static class VideoDimensions {
        public int width;

        public int height;

        public VideoDimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * How the encoded video follows the device's orientation.
     */
    public enum ORIENTATION_MODE {
        ORIENTATION_MODE_ADAPTIVE,
        ORIENTATION_MODE_FIXED_LANDSCAPE,
        ORIENTATION_MODE_FIXED_PORTRAIT
    }
}
