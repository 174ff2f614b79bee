// Stands in for the Agora RTC SDK 3.x (io.agora.rtc, not served) AgoraImage.
package io.agora.rtc.video;

/**
 * An image placed on a live stream: its address and where it is drawn.
 */
public class AgoraImage {
    public String url;

    public int x;

    public int y;

    public int width;

    public int height;
}
