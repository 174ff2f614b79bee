/*
 * Static entry point that Java and native code use for video work. Each native-bound call resolves
 * a JNIBridgeImpl through getBridgeImpl, which picks the RTC or MCU binding from the static
 * jniType. The bridge then forwards the arguments unchanged. Factory methods build capture, render
 * and MediaCodec objects directly and need no binding. CPU queries and codec support checks go
 * through DeviceInfo and MediaCodecUtils. setJniType should run before the first forwarded call,
 * since each call uses whichever binding is selected at that moment.
 */
package com.huawei.sparkmedia.video;

import android.content.Context;
import android.opengl.EGLContext;
import android.view.SurfaceView;

import com.huawei.sparkmedia.video.capture.VideoCaptureDevInfoCamera2Impl;
import com.huawei.sparkmedia.video.capture.VideoCaptureDevInfoCameraImpl;
import com.huawei.sparkmedia.video.capture.VideoCaptureFactory;
import com.huawei.sparkmedia.video.codec.MediaCodecDecoderImpl;
import com.huawei.sparkmedia.video.codec.MediaCodecDecoderTextureImpl;
import com.huawei.sparkmedia.video.codec.MediaCodecEncoderImpl;
import com.huawei.sparkmedia.video.codec.MediaCodecUtils;
import com.huawei.sparkmedia.video.render.VideoRenderGLESImpl;
import com.huawei.sparkmedia.video.render.VideoRenderNoGLESImpl;
import com.huawei.sparkmedia.video.utils.DeviceInfo;

import java.nio.ByteBuffer;

public class JNIBridge {

	/**
	 * Lazily filled cache with one binding per jniType: index 0 holds JNIRtcImpl and index 1 holds
	 * JNIMeetingImpl. Once created, an entry is kept and reused even after jniType changes.
	 */
	private static JNIBridgeImpl[] arrImpl = new JNIBridgeImpl[2];
	/**
	 * Indexed by jniType for log text, so its order must match the indices used in arrImpl.
	 */
	private static final String[] JNITypeStr = { "RTC", "MCU" };
	private static final String TAG = "hme_engine_java[JNIBridge]";
	/**
	 * Defaults to 0, so the RTC binding is used until setJniType selects another.
	 */
	private static int jniType = 0;

	/**
	 * Creates the binding for the current jniType on first use and returns the cached one after
	 * that. Because setJniType only accepts 0 or 1, one of the two branches always matches. If
	 * jniType were ever outside that range, this would return null and every forwarding method
	 * would throw NullPointerException.
	 */
	public static JNIBridgeImpl getBridgeImpl() {
		JNIBridgeImpl bridgeImpl = null;
		if (0 == jniType) {
			if (null == arrImpl[0]) {
				arrImpl[0] = new JNIRtcImpl();
			}
			bridgeImpl = arrImpl[0];
		}

		if (1 == jniType) {
			if (null == arrImpl[1]) {
				arrImpl[1] = new JNIMeetingImpl();
			}
			bridgeImpl = arrImpl[1];
		}
		return bridgeImpl;
	}

	/**
	 * The forwarding methods from here on call getBridgeImpl on every call, so a jniType change
	 * affects the next call without any re-registration.
	 */
	public static int createOpenGLNative(long hmeContext, int x, int y) {
		return getBridgeImpl().createOpenGLNative(hmeContext, x, y);
	}

	public static void drawNative(long hmeContext) {
		getBridgeImpl().drawNative(hmeContext);
	}

	public static void glReadPixels(int x, int y, int width, int height, int type, int format) {
		getBridgeImpl().glReadPixels(x, y, width, height, type, format);
	}

	/**
	 * Returns true for a VideoRenderGLESImpl or any subclass of it, and false for every other
	 * object, including null.
	 */
	public static boolean useOpenGL2(Object javaObj) {
		if (VideoRenderGLESImpl.class.isInstance(javaObj)) {
			return true;
		}
		return false;
	}

	public static void freeGlNative(long hmeContext) {
		getBridgeImpl().freeGlNative(hmeContext);
	}

	public static VideoRenderNoGLES createRenderNoGLES(SurfaceView localRenderer) {
		return new VideoRenderNoGLESImpl(localRenderer);
	}

	public static void provideCameraFrame(byte[] data, int width, int height, long nativeObject) {
		getBridgeImpl().provideCameraFrame(data, width, height, nativeObject);
	}

	public static void provideCameraFrameBuffer(ByteBuffer nv21Buffer, int width, int height, long nativeObject) {
		getBridgeImpl().provideCameraFrameBuffer(nv21Buffer, width, height, nativeObject);
	}

	public static void notifyCapFail(int failType, long nativeObj) {
		getBridgeImpl().notifyCapFail(failType, nativeObj);
	}

	public static void setSurface(long context, Object surfaceView) {
		getBridgeImpl().setSurface(context, surfaceView);
	}

	public static void provideDecodedYUV(long context, int width, int height, int decodedLen, long decoderhandle, int type) {
		getBridgeImpl().provideDecodedYUV(context, width, height, decodedLen, decoderhandle, type);
	}

	public static void provideEncodedStream(long context, int size, int flags, int timeOut, long encodeTime, boolean isKey) {
		getBridgeImpl().provideEncodedStream(context, size, flags, timeOut, encodeTime, isKey);
	}

	/**
	 * Camera1 device info, built with the caller's index and context.
	 */
	public static VideoCaptureDeviceInfo createCaptureDeviceInfo(int nUobjIndex, Context context) {
		return VideoCaptureDevInfoCameraImpl.createVideoCaptureDeviceInfoAndroid(nUobjIndex, context);

	}

	public static VideoCapture createCaptureCamera2(long hmeObj) {
		return VideoCaptureFactory.createCapture2(hmeObj);
	}

	/**
	 * Camera2 device info is built from the context alone.
	 */
	public static VideoCaptureDeviceInfo createCaptureDeviceInfo2(int nUobjIndex, Context context) {
		return new VideoCaptureDevInfoCamera2Impl(context);
	}

	/**
	 * The arguments are passed on in the same positional order to the selected binding's native
	 * method.
	 */
	public static void provideCamera2Frame(int width, int height, ByteBuffer bufy, int va, int ys, ByteBuffer bufu, int ua, int us,
			ByteBuffer bufv, int va2, int vs, long hmeObj) {
		getBridgeImpl().provideCamera2Frame(width, height, bufy, va, ys, bufu, ua, us, bufv, va2, vs, hmeObj);
	}

	public static void msgSendCamera2(int va, long hmeObj) {
		getBridgeImpl().msgSendCamera2(va, hmeObj);
	}

	/**
	 * Only calls destroyCapture; a null argument throws NullPointerException.
	 */
	public static void deleteVideoCature(VideoCapture videoCature) {
		videoCature.destroyCapture();
	}

	public static int getNumberOfCPUCores() {
		return DeviceInfo.getNumberOfCPUCores();
	}

	public static int getNumAvailableCores() {
		return DeviceInfo.getNumAvailableCores();
	}

	public static MediaCodecEncoder createMediaCodecEncoder() {
		return new MediaCodecEncoderImpl();
	}

	/**
	 * For example, passing decoderOutputTexture (1) yields MediaCodecDecoderTextureImpl, while
	 * passing decoderOutputSurface (0) yields MediaCodecDecoderImpl.
	 */
	public static MediaCodecDecoder createMediaCodecDecoder(int videoDecoderType) {
		return videoDecoderType == HmeDefinitions.decoderOutputTexture ? new MediaCodecDecoderTextureImpl() : new MediaCodecDecoderImpl();
	}

	/**
	 * Support checks pass a MIME type ("video/avc" or "video/hevc") together with the encoder or
	 * decoder role.
	 */
	public static boolean isAVCEncoderSupported() {
		return MediaCodecUtils.isCodecSupported(MediaCodecUtils.CodecType.ENCODER, "video/avc");
	}

	public static boolean isAVCDecoderSupported() {
		return MediaCodecUtils.isCodecSupported(MediaCodecUtils.CodecType.DECODER, "video/avc");
	}

	public static boolean isHEVCEncoderSupported() {
		return MediaCodecUtils.isCodecSupported(MediaCodecUtils.CodecType.ENCODER, "video/hevc");
	}

	public static boolean isHEVCDecoderSupported() {
		return MediaCodecUtils.isCodecSupported(MediaCodecUtils.CodecType.DECODER, "video/hevc");
	}

	public static void provideCameraTexture(EGLContext ctx, int cameraTexture, boolean mirror, int width, int height, int rotate, long objId) {
		getBridgeImpl().provideCameraTexture(ctx, cameraTexture, mirror, width, height, rotate, objId);
	}

	public static void provideDecodeTexture(EGLContext ctx, long objId, int textureId) {
		getBridgeImpl().provideDecodeTexture(ctx, objId, textureId);
	}

	public static void setDecodedSize(long id, int width, int height) {
		getBridgeImpl().setDecodedSize(id, width, height);
	}

	/**
	 * The range guard keeps JNITypeStr[type] in bounds. Any other value is only logged as an
	 * error, and the current jniType stays as it was.
	 */
	public static void setJniType(int type) {
		if ((0 == type || 1 == type)) {
			LogUtils.i(TAG, "setJniType:" + type + " " + JNITypeStr[type]);
			jniType = type;
		} else {
			LogUtils.e(TAG, "setJniType:" + type);
		}
	}

	public static int getJniType() {
		return jniType;
	}
}
