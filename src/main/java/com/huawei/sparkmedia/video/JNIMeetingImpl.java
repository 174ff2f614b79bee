/*
 * MCU binding: JNIBridge uses it when its jniType is 1. All of its native methods are bound to
 * symbols in the loaded native library for this class. If a symbol cannot be found, an
 * UnsatisfiedLinkError is thrown on the first call, not at construction.
 */
package com.huawei.sparkmedia.video;

import android.opengl.EGLContext;

import java.nio.ByteBuffer;

class JNIMeetingImpl extends JNIBridgeImpl {

	/**
	 * Tag 1 matches slot 1 of JNIBridge's cache and the "MCU" label.
	 */
	JNIMeetingImpl() {
		setJniType(1);
	}

	public native int createOpenGLNative(long hmeContext, int x, int y);

	public native void drawNative(long hmeContext);

	public native void glReadPixels(int x, int y, int width, int height, int type, int format);

	public native void freeGlNative(long hmeContext);

	/**
	 * The parameter names differ from those in JNIRtcImpl, but the native side receives the same
	 * twelve positional arguments.
	 */
	@Override
	public native void provideCamera2Frame(int va, int ys, ByteBuffer bufy, int va2, int vs, ByteBuffer bufu, int ua, int us, ByteBuffer bufv, int va3,
			int vs2, long hmeObj);

	@Override
	public native void msgSendCamera2(int va, long hmeObj);

	public native void provideCameraFrame(byte[] data, int width, int height, long nativeObject);

	public native void provideCameraFrameBuffer(ByteBuffer nv21Buffer, int width, int height, long nativeObject);

	public native void notifyCapFail(int failType, long nativeObj);

	public native void setSurface(long context, Object surfaceView);

	public native void provideDecodedYUV(long context, int width, int height, int decodedLen, long decoderhandle, int type);

	public native void provideEncodedStream(long context, int size, int flags, int timeOut, long encodeTime, boolean isKey);

	@Override
	public native void provideCameraTexture(EGLContext ctx, int cameraTexture, boolean mirror, int width, int height, int rotate, long objId);

	@Override
	public native void provideDecodeTexture(EGLContext ctx, long objId, int textureId);

	@Override
	public native void setDecodedSize(long id, int width, int height);
}
