/*
 * Camera capture contract shared by the Camera1 and Camera2 implementations. It is obtained
 * through VideoCaptureDeviceInfo.allocateCamera or JNIBridge.createCaptureCamera2, and
 * JNIBridge.deleteVideoCature ends it by calling destroyCapture.
 */
package com.huawei.sparkmedia.video;

import android.content.Context;

public interface VideoCapture {
	int initCapture(int id, Context context);

	int startCapture(int width, int height, int maxFps, int type);

	int setPreviewRotation(int rotation);

	int stopCapture();

	int destroyCapture();

	int restartCapture();

	int resetCaptureFormat(int width, int height, int maxFps);

	int openFlashLight(boolean isOpen);

	int enableBeauty(boolean enable, float smoothLevel, float whiteLevel, Context context);

}
