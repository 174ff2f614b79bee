/*
 * RTC binding, and the default one: JNIBridge creates it when jniType is 0, which is its starting
 * value. It implements every abstract JNIBridgeImpl method as a native method resolved against
 * this class's own JNI symbols. This makes it separate from the MCU binding even though the Java
 * signatures are identical.
 */
package com.huawei.sparkmedia.video;

import android.opengl.EGLContext;

import java.nio.ByteBuffer;

class JNIRtcImpl extends JNIBridgeImpl {

	/**
	 * Tag 0 matches slot 0 of JNIBridge's cache and the "RTC" label.
	 */
	JNIRtcImpl() {
		setJniType(0);
	}

	@Override
	public native int createOpenGLNative(long hmeContext, int x, int y);

	@Override
	public native void drawNative(long hmeContext);

	@Override
	public native void glReadPixels(int x, int y, int width, int height, int type, int format);

	@Override
	public native void freeGlNative(long hmeContext);

	/**
	 * Each plane buffer comes with its offset and stride, followed by the native object handle.
	 */
	@Override
	public native void provideCamera2Frame(int rotation, int width, ByteBuffer bufy, int offsety, int strideY, ByteBuffer bufu, int offsetu, int strideu,
			ByteBuffer bufv, int offsetv, int strideV, long hmeObj);

	@Override
	public native void msgSendCamera2(int va, long hmeObj);

	@Override
	public native void provideCameraFrame(byte[] data, int width, int height, long nativeObject);

	@Override
	public native void provideCameraFrameBuffer(ByteBuffer nv21Buffer, int width, int height, long nativeObject);

	@Override
	public native void notifyCapFail(int failType, long nativeObj);

	@Override
	public native void setSurface(long context, Object surfaceView);

	@Override
	public native void provideDecodedYUV(long context, int width, int height, int decodedLen, long decoderhandle, int type);

	@Override
	public native void provideEncodedStream(long context, int size, int flags, int timeOut, long encodeTime, boolean isKey);

	@Override
	public native void provideCameraTexture(EGLContext ctx, int cameraTexture, boolean mirror, int width, int height, int rotate, long objId);

	@Override
	public native void provideDecodeTexture(EGLContext ctx, long objId, int textureId);

	@Override
	public native void setDecodedSize(long id, int width, int height);
}
