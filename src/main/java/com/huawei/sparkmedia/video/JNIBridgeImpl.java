/*
 * Common contract for the two native bindings that JNIBridge chooses between. Each subclass
 * declares the same set of native entry points and tags itself with a jniType in its constructor.
 * JNIBridge talks to both bindings only through this type.
 */
package com.huawei.sparkmedia.video;

import android.opengl.EGLContext;

import java.nio.ByteBuffer;

abstract class JNIBridgeImpl {
	/**
	 * Fixed by the subclass constructor to 0 (RTC) or 1 (MCU), matching the binding's slot in
	 * JNIBridge's cache. It is separate from JNIBridge's static jniType.
	 */
	protected int jniType;

	protected void setJniType(int type) {
		jniType = type;
	}

	public int getJniType() {
		return jniType;
	}

	public abstract int createOpenGLNative(long hmeContext, int x, int y);

	public abstract void drawNative(long hmeContext);

	public abstract void glReadPixels(int x, int y, int width, int height, int type, int format);

	public abstract void freeGlNative(long hmeContext);

	/**
	 * Receives each Y, U and V plane as a buffer followed by two ints, and then the native object
	 * handle, in the same order JNIBridge.provideCamera2Frame passes them.
	 */
	public abstract void provideCamera2Frame(int va, int ys, ByteBuffer bufy, int va2, int vs, ByteBuffer bufu, int ua, int us, ByteBuffer bufv,
			int va3, int vs2, long hmeObj);

	public abstract void msgSendCamera2(int va, long hmeObj);

	public abstract void provideCameraFrame(byte[] data, int width, int height, long nativeObject);

	public abstract void provideCameraFrameBuffer(ByteBuffer nv21Buffer, int width, int height, long nativeObject);

	public abstract void notifyCapFail(int failType, long nativeObj);

	public abstract void setSurface(long context, Object surfaceView);

	public abstract void provideDecodedYUV(long context, int width, int height, int decodedLen, long decoderhandle, int type);

	public abstract void provideEncodedStream(long context, int size, int flags, int timeOut, long encodeTime, boolean isKey);

	public abstract void provideCameraTexture(EGLContext ctx, int cameraTexture, boolean mirror, int width, int height, int rotate, long objId);

	public abstract void provideDecodeTexture(EGLContext ctx, long objId, int textureId);

	public abstract void setDecodedSize(long id, int width, int height);
}
