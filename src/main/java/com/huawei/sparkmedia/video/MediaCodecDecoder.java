/*
 * Contract for a MediaCodec-backed decoder. JNIBridge.createMediaCodecDecoder returns either the
 * memory/surface implementation or the texture implementation behind this one interface. Native
 * code then drives it through the registered native object handle.
 */
package com.huawei.sparkmedia.video;

import android.view.SurfaceView;

import java.nio.ByteBuffer;

public interface MediaCodecDecoder {
	/**
	 * codecType takes HmeDefinitions.videoCodecTypeAVC (0) or videoCodecTypeHEVC (1).
	 */
	int init(int codecType, SurfaceView surfaceView, int width, int height, int type);

	int setDisplayOrientation(int rotation);

	int setDisplayMode(int mode);

	int setDisplayMirror(int type, int value);

	int setRenderScaleRate(float rate, float midx, float midy);

	void setFrameInfo(int size, long timestamp, int isKey, int w, int h);

	ByteBuffer getInputBuffer();

	ByteBuffer getOutputBuffer();

	void registerNativeObject(long nativeObject);

	int onFrame();

	void uninit();
}
