/*
 * Lists the device's cameras and opens a chosen one on a helper thread to learn its preview sizes,
 * formats and frame rates, then passes the open camera to VideoCaptureFactory to build a capture
 * object. init fills deviceList from Camera.getCameraInfo. getCapabilityArray and allocateCamera
 * look up an entry by its unique name, start a CameraThread and poll every 20 ms until its camera
 * field is set, then build the capability array with addDeviceInfo. getCapabilityArray releases
 * the camera at once, while allocateCamera also applies verifyCapabilities, sets cameraOpen (which
 * stops numberOfDevices from rebuilding the list) and keeps the camera for the capture object. For
 * type 102, a CameraProcessThread runs a Looper that the capture object later quits.
 */
package com.huawei.sparkmedia.video.capture;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.os.Looper;

import com.huawei.sparkmedia.video.CaptureCapabilityAndroid;
import com.huawei.sparkmedia.video.JNIBridge;
import com.huawei.sparkmedia.video.LogUtils;
import com.huawei.sparkmedia.video.VideoCapture;
import com.huawei.sparkmedia.video.VideoCaptureDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances come only from createVideoCaptureDeviceInfoAndroid, since the constructor is private.
 */
public class VideoCaptureDevInfoCameraImpl implements VideoCaptureDeviceInfo {
  private static final String TAG = "hme_engine_java[cam]";

  /**
   * Rebuilt by init with fresh entries whose captureCapabilies start null; every lookup matches an
   * entry by deviceUniqueName with equals.
   */
  private List<AndroidVideoCaptureDevice> deviceList;

  private int id;
  private static final String model = android.os.Build.MODEL;
  private static int LOGLEVEL = 0;
  /**
   * Computed once at class load, so with LOGLEVEL 0 both VERBOSE and DEBUG stay false unless the
   * source value changes.
   */
  private static boolean VERBOSE = LOGLEVEL > 2;

  private static boolean DEBUG = LOGLEVEL > 1;

  /**
   * Opens the camera off the caller's thread so the caller can give up after a timeout; camera is
   * volatile because another thread polls it.
   */
  static class CameraThread extends Thread {
    int index=0;
    public volatile Camera camera=null;
    /**
     * Written only by abandon and read only in openCamera, both under this object's lock, so a
     * camera that opens after the caller gave up is released instead of published.
     */
    private boolean abandoned = false;

    public CameraThread(int index) {
      this.index = index;
    }

    public Looper cameraProcesslooper=null;
    /**
     * Native handle passed to JNIBridge.notifyCapFail; it must be set with setContext before
     * start, or failures are reported with 0.
     */
    private long context = 0;
    /**
     * Returns 0 once camera is published, or -1 when opening fails or the caller has already
     * abandoned the thread.
     */
    protected  int openCamera() {
      try {
        Camera opened = Camera.open(index);
        // Pairs with abandon: either the caller sees the camera and releases it, or this thread
        // sees abandoned and releases it, so the camera is released by one side or the other.
        synchronized (this) {
          if (abandoned && opened != null) {
            opened.release();
            return -1;
          }
          camera = opened;
        }
      } catch (Exception e) {
        // 0: no permission, 1: camera already in use, 3: other failure
        int err_code = 3;


        String errorMessages = e.getLocalizedMessage();
        // For example, a message containing "Camera 1 is already open" gives code 1; a message
        // matching neither check keeps code 3.
        if (errorMessages.contains("No permission to open camera")) {
          err_code = 0;

        } else if (errorMessages.contains("Camera")
                && errorMessages.contains("is already open")) {

          err_code = 1;

        }
        JNIBridge.notifyCapFail(err_code,this.context);


        LogUtils.e(TAG, "Failed to open camera@@@@@@@" + e.getLocalizedMessage());
        return -1;
      }
      return 0;
    }

    @Override
    public void run() {
      setName("HMEV-Capture");
      openCamera();
    }

    /**
     * Returns whatever camera is set at that moment; if it is still null, openCamera releases the
     * camera when it finishes opening.
     */
    private synchronized Camera abandon() {
      abandoned = true;
      return camera;
    }

    public  void setContext(long context){
      LogUtils.e(TAG,"setContext");
      this.context = context;
    }
  }

  /**
   * Android delivers camera callbacks to the Looper of the thread that called Camera.open, so this
   * thread prepares a Looper before opening and keeps it running.
   */
  static class CameraProcessThread extends CameraThread{
    public  CameraProcessThread(int index){
      super(index);
    }
    public void  run(){

      LogUtils.i(TAG, "start CameraProcessThread");
      Looper.prepare();
      // Published before openCamera, so by the time allocateCamera sees a non-null camera this
      // looper is already readable.
      cameraProcesslooper = Looper.myLooper();
      if(cameraProcesslooper==null){
        LogUtils.e(TAG, "CameraProcessThread get myLooper failed");
        return;
      }

      // loop blocks until the looper is quit; if opening fails the thread ends straight away.
      if(openCamera()==0){
        Looper.loop();
      }

      LogUtils.i(TAG, "stop CameraProcessThread");

    }

  }

  /**
   * init returns 0 on every path shown, so this returns the new instance even when no camera was
   * found.
   */
  public static VideoCaptureDeviceInfo createVideoCaptureDeviceInfoAndroid(
    int in_id, Context in_context) {
    LogUtils.i(TAG, "create device info enter.");
    VideoCaptureDevInfoCameraImpl self = new VideoCaptureDevInfoCameraImpl(
      in_id, in_context);
    if (self.init() == 0) {
      return self;
    } else {
      LogUtils.e(TAG, "Failed to create device info.");
    }
    return null;
  }

  private VideoCaptureDevInfoCameraImpl(int in_id,
                                        Context in_context) {
    id = in_id;
    LogUtils.d(TAG, "id" + id + ", context" + in_context);
    deviceList = new ArrayList<AndroidVideoCaptureDevice>();
  }

  private int init() {
    // Starting from a new list keeps repeated calls from adding duplicate entries.
    deviceList = new ArrayList<AndroidVideoCaptureDevice>();
    int valid_cameras = 0;

    // Each camera is wrapped in its own try, so a failure on one index skips only that camera.
    for (int i = 0; i < Camera.getNumberOfCameras(); ++i) {
      try {
        AndroidVideoCaptureDevice newDevice = new AndroidVideoCaptureDevice();

        Camera.CameraInfo camera_info = new Camera.CameraInfo();
        Camera.getCameraInfo(i, camera_info);

        newDevice.index = i;
        // Any facing other than back is treated as front and gets the Android23 front type.
        if (camera_info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
          newDevice.deviceUniqueName = "Camera " + i
            + ", Facing back, Orientation "
            + camera_info.orientation;

          String str_camera = "back Camera, orientation: "
            + camera_info.orientation;
          LogUtils.d(TAG, str_camera);
        } else {
          newDevice.deviceUniqueName = "Camera " + i
            + ", Facing front, Orientation "
            + camera_info.orientation;
          newDevice.frontCameraType = FrontFacingCameraType.Android23;

          String str_camera = "front Camera, orientation: "
            + camera_info.orientation;
          LogUtils.d(TAG, str_camera);
        }
        newDevice.orientation = camera_info.orientation;
        deviceList.add(newDevice);

        valid_cameras++;
        // On one specific device model, enumeration stops after the second camera is added, so any
        // later camera is left out.
        if (model.equals("LG-P920") && valid_cameras == 2) {
          LogUtils.e(TAG, "Not use the camera 2 of LG-P920");
          break;
        }
      } catch (Exception ex) {
        LogUtils.e(TAG,
          "Failed to init VideoCaptureDeviceInfo ex::"
            + ex.getLocalizedMessage());
      }
    }

    // No cameras still counts as success; callers simply see an empty list.
    if (valid_cameras == 0) {
      LogUtils.e(TAG, "no valid Camera!");
    }

    return 0;
  }

  // Adds the capture capabilities of the currently opened device
  private void addDeviceInfo(AndroidVideoCaptureDevice newDevice,
                             Camera.Parameters parameters) {
    // Builds the capability array as every supported format crossed with every preview size, each
    // entry given the highest reported frame rate.
    List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
    List<Integer> frameRates = parameters.getSupportedPreviewFrameRates();
    if (frameRates == null || sizes == null) {
      LogUtils.e(TAG, "framerate or sizes is null");
      return;
    }

    List<Integer> supportedRawTypes = parameters.getSupportedPreviewFormats();
    int iNumFormats = supportedRawTypes.size();
    int iMaxSizePerFormat = sizes.size();
    LogUtils.d(TAG, "addDeviceInfo: suport format num:" + iNumFormats
      + "  iMaxSizePerFormat:" + iMaxSizePerFormat);
    // For example, frame rates [15, 24, 30] give iMaxFPS 30 for every entry.
    int iMaxFPS = 0;
    for (Integer fps : frameRates) {
      if (VERBOSE) {
        LogUtils.d(TAG, "VideoCaptureDeviceInfoImpl:frameRate " + fps);
      }

      if (fps > iMaxFPS) {
        iMaxFPS = fps;
      }
    }

    // With no formats the method returns and leaves any earlier captureCapabilies as they were.
    if (iNumFormats > 0) {
      LogUtils.d(TAG, "addDeviceInfo!!model is " + model);
      // For example, 2 formats and 3 sizes give a 6-entry array.
      newDevice.captureCapabilies =
        new CaptureCapabilityAndroid[iMaxSizePerFormat * iNumFormats];
    } else {
      return;
    }

    int iFmtIdx = 0;
    for (Integer rawType : supportedRawTypes) {
      LogUtils.d(TAG, "Add capture Device Info! suport format:" + rawType);

      int iSizeIdx = 0;
      // Format number iFmtIdx fills the block from n*iFmtIdx up to n*(iFmtIdx+1), with n the size
      // count; with n = 3 the second format fills slots 3 to 5 while iSizeIdx runs 0 to 2.
      for (int i = iMaxSizePerFormat * iFmtIdx; i < iMaxSizePerFormat
        * (iFmtIdx + 1); i++) {
        Camera.Size currentSize = sizes.get(iSizeIdx++);

        LogUtils.d(TAG, "cur size(" + (i - iMaxSizePerFormat * iFmtIdx)
          + "):" + currentSize.width + "x" + currentSize.height);

        newDevice.captureCapabilies[i] =
          new CaptureCapabilityAndroid();
        newDevice.captureCapabilies[i].height = currentSize.height;
        newDevice.captureCapabilies[i].width = currentSize.width;
        newDevice.captureCapabilies[i].maxFPS = iMaxFPS;
        newDevice.captureCapabilies[i].VRawType = rawType;
      }
      ++iFmtIdx;
    }

  }

  // Applies capability adjustments for specific devices
  private void verifyCapabilities(AndroidVideoCaptureDevice device) {
    // On certain device identifiers, one of them only below API 14, three fixed sizes at 15 fps
    // are added unless a capability of that size already exists.
    if ((Build.DEVICE.equals("GT-I9000") == true
    && Build.VERSION.SDK_INT < 14
    )
      || Build.DEVICE.equals("crespo")) {
      CaptureCapabilityAndroid specificCapability =
        new CaptureCapabilityAndroid();
      specificCapability.width = 352;
      specificCapability.height = 288;
      specificCapability.maxFPS = 15;
      addDeviceSpecificCapability(device, specificCapability);

      specificCapability = new CaptureCapabilityAndroid();
      specificCapability.width = 176;
      specificCapability.height = 144;
      specificCapability.maxFPS = 15;
      addDeviceSpecificCapability(device, specificCapability);

      specificCapability = new CaptureCapabilityAndroid();
      specificCapability.width = 320;
      specificCapability.height = 240;
      specificCapability.maxFPS = 15;
      addDeviceSpecificCapability(device, specificCapability);
    }

    // Limit all capabilities of this device to 15 fps
    if (Build.MANUFACTURER.equals("motorola")
      && Build.DEVICE.equals("umts_sholes")) {
      // Runs after addDeviceInfo, which is expected to have filled captureCapabilies.
      for (CaptureCapabilityAndroid fd : device.captureCapabilies) {
        fd.maxFPS = 15;
      }
    }

  }

  /**
   * Matches on width and height only, ignoring fps and format; a missing size goes to slot 0 and
   * the rest shift up by one, so [A, B] plus C becomes [C, A, B].
   */
  private void addDeviceSpecificCapability(
    AndroidVideoCaptureDevice device,
    CaptureCapabilityAndroid specificCapability) {
    boolean foundCapability = false;
    for (CaptureCapabilityAndroid c : device.captureCapabilies) {
      if (c.width == specificCapability.width
        && c.height == specificCapability.height) {
        foundCapability = true;
        break;
      }
    }
    if (foundCapability) {
      return;
    }

    CaptureCapabilityAndroid[] newcaps =
      new CaptureCapabilityAndroid[device.captureCapabilies.length
        + 1];
    for (int i = 0; i < device.captureCapabilies.length; i++) {
      newcaps[i + 1] = device.captureCapabilies[i];
    }

    newcaps[0] = specificCapability;
    device.captureCapabilies = newcaps;
    return;
  }

  // Returns the number of capture devices that is supported
  @Override
  public int numberOfDevices() {

    // Once allocateCamera has succeeded, the list is no longer rebuilt; rebuilding would replace
    // entries and drop their cached capabilities.
    if (!cameraOpen) {
      LogUtils.i(TAG, "NumberOfDevices : To init camera info");
      init();
    }
    return deviceList.size();
  }

  // Returns the unique name of the device at the given index, or null if out of range
  @Override
  public String getDeviceUniqueName(int deviceNumber) {
    if (deviceNumber < 0 || deviceNumber >= deviceList.size()) {
      return null;
    }
    return deviceList.get(deviceNumber).deviceUniqueName;
  }

  // Returns the capture capabilities of the given device, opening it if they are not known yet
  @Override
  public CaptureCapabilityAndroid[] getCapabilityArray(
    String deviceUniqueId) {
    int waitNum = 0;

    CaptureCapabilityAndroid[] emptyArray = new CaptureCapabilityAndroid[0];
    try {
      LogUtils.i(TAG, "GetCapabilityArray " + deviceUniqueId);
      for (AndroidVideoCaptureDevice device : deviceList) {

        if (device.deviceUniqueName.equals(deviceUniqueId) == true) {
          // Capabilities are cached on the entry, so only the first call for a device opens the
          // camera.
          if (device.captureCapabilies == null) {
            CameraThread cameraThread=new CameraThread(device.index);
            cameraThread.start();


            Camera camera=null;
            while (cameraThread.camera==null) {
              Thread.sleep(20);
              waitNum++;
              // More than 100 polls of 20 ms means giving up after about two seconds.
              if(waitNum>100) {
                // abandon decides who releases: the camera is released here if it is already
                // published, or by openCamera otherwise.
                camera = cameraThread.abandon();
                if (camera != null) {
                  camera.release();
                }
                cameraThread.stop();
                LogUtils.d(TAG,"GetCapabilityArray Failed for open camera overtime!");
                return emptyArray;
              }
            }

            camera=cameraThread.camera;
            // The finally releases the camera even if reading parameters throws; the outer catch
            // then turns that into an empty array.
            try {
              addDeviceInfo(device, camera.getParameters());
            } finally {
              camera.release();
            }
          }
          return device.captureCapabilies;
        }
      }
    } catch (Exception e) {
      LogUtils.e(TAG, "GetCapabilityArray Failed to open camera- ex "
        + e.getLocalizedMessage());
    }
    // An unknown name or any failure gives an empty array, not null.
    return emptyArray;
  }

  // Returns the orientation of the given device, or -1 if it is unknown
  @Override
  public int getOrientation(String deviceUniqueId) {
    // Runtime exceptions propagate to the caller; a name with no match gives -1.
    try {
      for (AndroidVideoCaptureDevice device : deviceList) {
        if (device.deviceUniqueName.equals(deviceUniqueId) == true) {
          LogUtils.d("rotation", "java_GetOrientation device.orientation: "
            + device.orientation);
          return device.orientation;
        }
      }
    } catch (RuntimeException re) {
      throw re;
    } catch (Exception ex) {
      LogUtils.e("Logerr", "IOException");
    }

    return -1;
  }

  /**
   * Set by allocateCamera; nothing in this class sets it back to false.
   */
  private boolean cameraOpen = false;

  /**
   * Returns a capture object that owns the open camera, or null, having released the camera and
   * quit any looper it started.
   */
  @Override
  public VideoCapture allocateCamera(int capId,long context1,int type,
                                                         String deviceUniqueIdUTF8) {
    Camera camera=null;
    AndroidVideoCaptureDevice newCaptureDevice = null;
    Looper cameraProcessLooper=null;
    try {
      LogUtils.i(TAG, "AllocateCamera " + deviceUniqueIdUTF8);
      for (AndroidVideoCaptureDevice device : deviceList) {
        if (device.deviceUniqueName.equals(deviceUniqueIdUTF8) == true) {
          device.frontCameraType.ordinal();
          CameraThread cameraThread;
          // type 102: dummy texture capture, which needs a looper thread
          if(type==102){
            cameraThread=new CameraProcessThread(device.index);
          }
        else{
            cameraThread=new CameraThread(device.index);
          }
          // Set before start so that an open failure is reported to the native side with this
          // handle.
          cameraThread.setContext(context1);

          cameraThread.start();
          int waitNum = 0;
          LogUtils.i(TAG, "AllocateCamera : new CameraThread!");
          try {
            while (cameraThread.camera==null) {
              Thread.sleep(20);
              waitNum++;
              // More than 200 polls of 20 ms means giving up after about four seconds.
              if(waitNum>200) {
                LogUtils.e(TAG, "AllocateCamera Failed for open camera overtime!");
                camera = cameraThread.abandon();
                if (camera != null) {
                  camera.release();
                  if (cameraThread.cameraProcesslooper != null) {
                    cameraThread.cameraProcesslooper.quit();
                  }
                }
                cameraThread.stop();
                return null;
              }
            }
          } catch (Exception e) {
            LogUtils.e(TAG, "Failed to get camera right :"+e.getLocalizedMessage());
            return null;
          }
          camera= cameraThread.camera;
          cameraProcessLooper = cameraThread.cameraProcesslooper;

          // Runs on every allocation, rebuilding capabilities even if getCapabilityArray already
          // cached them.
          Camera.Parameters parameters = camera.getParameters();
          addDeviceInfo(device, parameters);
          try {
            // Must follow addDeviceInfo because it reads and extends the array that call builds.
            verifyCapabilities(device);
          } catch (Exception ex) {
            LogUtils.e(TAG, "Failed to VerifyCapabilities ex::"+ex.getLocalizedMessage());
            camera.release();
            if (cameraProcessLooper != null) {
              cameraProcessLooper.quit();
            }
            return null;
          }

          cameraProcessLooper = cameraThread.cameraProcesslooper;
          newCaptureDevice = device;
        }
      }
      // Still null here means no entry matched the given name.
      if (camera == null) {
        return null;
      }



      if (VERBOSE) {
        LogUtils.i(TAG, "AllocateCamera - creating VideoCapture");
      }

      cameraOpen = true;
      LogUtils.i(TAG, "AllocateCamera - camera type:"+type);
      // 101: ordinary, 102: dummy texture, 103: surface texture
      if (type== 101) {
        return VideoCaptureFactory.createCapture(VideoCaptureFactory.CaptureType.CAP_ORDINARY, capId,context1,camera,newCaptureDevice);
      } else if (type== 102) {
        return VideoCaptureFactory.createCapture(VideoCaptureFactory.CaptureType.CAP_DUMMY_TEXTURE, capId,context1,camera,newCaptureDevice,cameraProcessLooper);
      } else if (type== 103) {
        return VideoCaptureFactory.createCapture(VideoCaptureFactory.CaptureType.CAP_SURFACETEXTURE, capId,context1,camera,newCaptureDevice);
      } else {
        // Any type other than 102 or 103 falls back to ordinary capture.
        return VideoCaptureFactory.createCapture(VideoCaptureFactory.CaptureType.CAP_ORDINARY, capId,context1,camera,newCaptureDevice);
      }
    } catch (RuntimeException re) {
      LogUtils.e(TAG, "RuntimeException! camera is error!");
      if (camera != null) {
        camera.release();
      }
      if (cameraProcessLooper != null) {
        cameraProcessLooper.quit();
      }
    } catch (Exception ex) {
      LogUtils.e(TAG, "AllocateCamera Failed to open camera- ex "
        + ex.getLocalizedMessage());
      if (camera != null) {
        camera.release();
      }
      if (cameraProcessLooper != null) {
        cameraProcessLooper.quit();
      }
    }

    return null;
  }

  @Override
  public int addAndroidVideoCaptureDevice(int index, int width, int height, int maxFps) {

    // Ignores its arguments and always returns 0.
    return 0;
  }
}
