/*
 * Declares the calls the native engine makes on a hardware video encoder: set up or set up again
 * with codec, size, bitrate, frame rate and rate-control options, feed frames through byte buffers
 * or GL textures, change the rate, and release it.
 */
package com.huawei.sparkmedia.video;

import android.opengl.EGLContext;

import java.nio.ByteBuffer;

/**
 * A hardware video encoder as the native engine drives it. Obtained from
 * JNIBridge.createMediaCodecEncoder.
 */
public interface MediaCodecEncoder {
	int init(long nativeObject, int codec, int width, int height, int bitrate, int fps, int profileId, int pNum,
			int dataFlag, int rcType, int dataChannel);

	int reinit(int codec, int width, int height, int bitrate, int fps, int profileId, int pNum, int dataFlag,
			int rcType, int dataChannel);

	ByteBuffer getInputBuffer();

	ByteBuffer getOutputBuffer();

	void setFrameInfo(int dataLength, long timeStampForDelayCount, int encKeyFrame);

	int onFrame();

	int onTextureMsg(EGLContext sharedContext, int textureId, boolean flag, int angle);

	void setRate(int bitrate, int fps);

	void uninit();
}
