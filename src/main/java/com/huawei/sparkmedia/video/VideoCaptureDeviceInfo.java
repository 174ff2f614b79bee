/*
 * Describes the available cameras and their capture capabilities, and allocates a VideoCapture for
 * a chosen device. JNIBridge returns a Camera1 or Camera2 implementation of it.
 */
package com.huawei.sparkmedia.video;

public interface VideoCaptureDeviceInfo
{

	VideoCapture allocateCamera(int id, long context, int pixelFormat, String deviceUniqueId);

	enum FrontFacingCameraType
	{
		None, // This is not a front facing camera.
		GalaxyS, // Galaxy S.
		HTCEvo, // HTC Evo.
		Android23,
	}
	
	/**
	 * A new device record has frontCameraType None and index 0. Its name and capability array stay
	 * null and its orientation stays 0 until they are filled in.
	 */
	class AndroidVideoCaptureDevice
	{
		public AndroidVideoCaptureDevice()
		{
			frontCameraType = FrontFacingCameraType.None;
			index = 0;
		}

		public String deviceUniqueName;
		public CaptureCapabilityAndroid[] captureCapabilies;
		public FrontFacingCameraType frontCameraType;
		public int orientation;
		public int index;
	}

	int numberOfDevices();

	int getOrientation(String deviceUniqueId);

	CaptureCapabilityAndroid[] getCapabilityArray(String deviceUniqueId);

	String getDeviceUniqueName(int Index);

	int addAndroidVideoCaptureDevice(int id, int index, int minMriFps, int maxMriFps);

}
