// Stands in for the Agora RTC SDK 3.x (io.agora.rtc, not served) IVideoFrameConsumer.
package io.agora.rtc.mediaio;

import java.nio.ByteBuffer;

/**
 * Takes the frames a custom video source produces.
 */
public interface IVideoFrameConsumer {
    void consumeByteBufferFrame(ByteBuffer buffer, int format, int width, int height, int rotation, long timestamp);

    void consumeByteArrayFrame(byte[] data, int format, int width, int height, int rotation, long timestamp);

    void consumeTextureFrame(int textureId, int format, int width, int height, int rotation, long timestamp,
            float[] matrix);
}
