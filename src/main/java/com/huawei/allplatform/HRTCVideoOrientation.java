/*
 * Lazily created singleton that lists the device's camera2 cameras and works out the rotation to
 * report to native for the active camera. Creating it needs HRTCPlatFormAndroid's context, because
 * the constructor reads the window and camera services. Cameras are sorted into front, back and
 * external lists by lens facing, and the first entry of the first non-empty list becomes current.
 * While at least one position is registered, a sensor listener watches for window-rotation changes
 * and calls orientationChanged, which turns camera sensor angle and device rotation into a code
 * from 0 to 3 for jniSwitchCamera.
 */
package com.huawei.allplatform;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Log;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

public final class HRTCVideoOrientation {
    public static final int BACK_CAMERA = 0;
    /**
     * Value 0, also used throughout as list index 0 and as the back-camera direction.
     */
    public static final int DISPLAY_ROTATION = 0;
    public static final int EXTERN_CAMERA = 2;
    public static final int FRONT_CAMERA = 1;
    public static final int INVALID_VALUE = -1;
    /**
     * Value 1, also used as the front-camera direction and as the camera-loop step.
     */
    public static final int WND_TYPE_LOCAL = 1;
    private static HRTCVideoOrientation instance = null;
    /**
     * Holds 1 for front, 0 for back or 2 for external. It stays INVALID_VALUE when no camera was
     * found, and then orientationChanged returns -1.
     */
    private int curCameraDirect = INVALID_VALUE;
    private int curCameraIndex = INVALID_VALUE;
    /**
     * Device rotation in degrees (0, 90, 180 or 270), as set by castDeviceRotation.
     */
    private int deviceOrientation = DISPLAY_ROTATION;
    private List<CameraInfo> frontCameras = new ArrayList<>();
    private List<CameraInfo> backCameras = new ArrayList<>();
    private List<CameraInfo> externCameras = new ArrayList<>();
    /**
     * Last Display rotation constant (0 to 3) applied, compared against getWindowRotation to
     * detect changes.
     */
    private int mOrientation = INVALID_VALUE;
    /**
     * Positions that want orientation updates. Equality is by string value, and duplicates are not
     * stored.
     */
    private final List<Object> orientationEventList = new ArrayList();
    private OrientationEventListener orientationEventListener;
    private WindowManager windowManager;

    /**
     * Holds one camera's position in getCameraIdList order, its id, its sensor orientation, and a
     * front flag that is true for external cameras too.
     */
    private static class CameraInfo {
        private String cameraId;
        private int index;
        private boolean isFront;
        private int orientation;

        public CameraInfo() {
        }

        public String getCameraId() {
            return this.cameraId;
        }

        public int getIndex() {
            return this.index;
        }

        public int getOrientation() {
            return this.orientation;
        }

        public boolean isFront() {
            return this.isFront;
        }

        public void setCameraId(String cameraId) {
            this.cameraId = cameraId;
        }

        public void setFront(boolean front) {
            this.isFront = front;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }
    }

    private HRTCVideoOrientation() {
        initVideoRotation();
    }

    /**
     * Maps Display rotation 0, 1, 2 and 3 to 0, 270, 180 and 90 degrees. Example: rotation 1 gives
     * deviceOrientation 270. Any other value, such as -1 from getWindowRotation, leaves both
     * fields unchanged.
     */
    private void castDeviceRotation(int orientation) {
        int rotationDegrees;
        if (orientation == 0) {
            this.mOrientation = DISPLAY_ROTATION;
            rotationDegrees = DISPLAY_ROTATION;
        } else if (orientation == 1) {
            this.mOrientation = WND_TYPE_LOCAL;
            rotationDegrees = 270;
        } else if (orientation == 2) {
            this.mOrientation = 2;
            rotationDegrees = 180;
        } else if (orientation != 3) {
            return;
        } else {
            this.mOrientation = 3;
            rotationDegrees = 90;
        }
        this.deviceOrientation = rotationDegrees;
    }

    /**
     * Accepts only sensor angles near a cardinal position: above 340 or below 20, and 71 to 109,
     * 161 to 199 or 251 to 289. Angles near the diagonals never trigger a rotation check.
     */
    private boolean checkOrientation(int orientation) {
        return orientation != INVALID_VALUE && (orientation > 340 || orientation < 20 || ((orientation > 70 && orientation < 110) || ((orientation > 160 && orientation < 200) || (orientation > 250 && orientation < 290))));
    }

    public static HRTCVideoOrientation getInstance() {
        if (instance == null) {
            instance = new HRTCVideoOrientation();
        }
        return instance;
    }

    /**
     * Returns the Display rotation constant, or INVALID_VALUE when the window manager or display
     * is missing.
     */
    private int getWindowRotation() {
        WindowManager manager = this.windowManager;
        if (manager == null) {
            Log.e("HRTCEngine", "updateOrientation windowManager is null!");
            return INVALID_VALUE;
        }
        Display display = manager.getDefaultDisplay();
        if (display != null) {
            return display.getRotation();
        }
        Log.e("HRTCEngine", "updateOrientation display is null!");
        return INVALID_VALUE;
    }

    private void initVideoRotation() {
        Log.e("HRTCEngine", "enter initVideoRotation");
        this.windowManager = (WindowManager) HRTCPlatFormAndroid.getContext().getSystemService(Context.WINDOW_SERVICE);
        // The listener reacts only when the window rotation differs from mOrientation. It updates
        // the degrees, then pushes without re-reading the rotation, since it has just read it.
        this.orientationEventListener = new OrientationEventListener(HRTCPlatFormAndroid.getContext(), 3) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation != INVALID_VALUE && HRTCVideoOrientation.this.checkOrientation(orientation)) {
                    int rotation = HRTCVideoOrientation.this.getWindowRotation();
                    if (rotation != HRTCVideoOrientation.this.mOrientation) {
                        HRTCVideoOrientation.this.castDeviceRotation(rotation);
                        HRTCVideoOrientation.this.orientationChanged(false);
                    }
                }
            }
        };
        CameraManager cameraManager = (CameraManager) HRTCPlatFormAndroid.getContext().getSystemService(Context.CAMERA_SERVICE);
        if (cameraManager == null) {
            Log.i("HRTCEngine", "can not get cameraManager");
            return;
        }

        try {
            String[] cameraIds = cameraManager.getCameraIdList();
            for (int i = DISPLAY_ROTATION; i < cameraIds.length; i += WND_TYPE_LOCAL) {
                String cameraId = cameraIds[i];
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                CameraInfo info = new CameraInfo();
                info.setIndex(i);
                info.setCameraId(cameraId);
                info.setOrientation(orientation.intValue());
                // LENS_FACING_FRONT is 0 and LENS_FACING_BACK is 1 in camera2. Any other facing
                // goes to the external list.
                if (facing.intValue() == 0) {
                    info.setFront(true);
                    this.frontCameras.add(info);
                } else if (facing.intValue() == WND_TYPE_LOCAL) {
                    info.setFront(false);
                    this.backCameras.add(info);
                } else {
                    info.setFront(true);
                    this.externCameras.add(info);
                }
                Log.i("HRTCEngine", "list : index " + i + ", camera : " + cameraId + ", front : " + info.isFront + ", ori : " + orientation);
            }
            // Preference order is front, then back, then external, always taking each list's first
            // camera.
            if (this.frontCameras.size() > 0) {
                this.curCameraDirect = WND_TYPE_LOCAL;
                this.curCameraIndex = this.frontCameras.get(DISPLAY_ROTATION).getIndex();
                Log.i("HRTCEngine", "leave initVideoRotation");
            } else if (this.backCameras.size() > 0) {
                this.curCameraDirect = DISPLAY_ROTATION;
                this.curCameraIndex = this.backCameras.get(DISPLAY_ROTATION).getIndex();
                Log.i("HRTCEngine", "leave initVideoRotation");
            } else if (this.externCameras.size() > 0) {
                this.curCameraDirect = EXTERN_CAMERA;
                this.curCameraIndex = this.externCameras.get(DISPLAY_ROTATION).getIndex();
                Log.i("HRTCEngine", "leave initVideoRotation");
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * In front direction it returns the first front camera's flag, which is true. It returns false
     * only when the direction is back and a back camera exists.
     */
    private boolean isFrontCamera() {
        int direct = this.curCameraDirect;
        return (direct == WND_TYPE_LOCAL && this.frontCameras.size() > 0) ? this.frontCameras.get(DISPLAY_ROTATION).isFront() : this.curCameraDirect != 0 || this.backCameras.size() <= 0 || this.backCameras.get(DISPLAY_ROTATION).isFront();
    }

    private native int jniSwitchCamera(int cameraIndex, int rotation, int wndType, int displayRotation);

    /**
     * The listener is enabled only when the list goes from empty to non-empty.
     */
    public void addOrientationEvent(String position) {
        if (this.orientationEventList.isEmpty()) {
            this.orientationEventListener.enable();
        }
        if (!this.orientationEventList.contains(position)) {
            this.orientationEventList.add(position);
        }
    }

    public int getCurCameraIndex() {
        return this.curCameraIndex;
    }

    /**
     * Passing true refreshes the rotation from the window first. Example: a front sensor at 270
     * with the device at 90 gives 270-90=180, code 2. A back sensor at 90 with the device at 270
     * gives 360%360=0, code 0. External cameras always report 0.
     */
    public int orientationChanged(boolean check) {
        if (check) {
            int rotation = getWindowRotation();
            if (rotation != this.mOrientation) {
                castDeviceRotation(rotation);
            }
        }
        if (this.curCameraDirect == INVALID_VALUE || this.curCameraIndex == INVALID_VALUE) {
            Log.e("HRTCEngine", "no camera can be to use");
            return INVALID_VALUE;
        }
        int targetOrientation = INVALID_VALUE;
        if (this.curCameraDirect == 2) {
            targetOrientation = DISPLAY_ROTATION;
        } else {
            if (isFrontCamera()) {
                targetOrientation = this.frontCameras.get(DISPLAY_ROTATION).getOrientation() - this.deviceOrientation;
                if (targetOrientation < 0) {
                    targetOrientation += 360;
                }
            } else {
                targetOrientation = this.backCameras.get(DISPLAY_ROTATION).getOrientation() + this.deviceOrientation;
            }
            targetOrientation %= 360;
        }
        int orientation = 1;
        if (targetOrientation != 90) {
            // 90 maps to 1, 180 to 2, 270 to 3, and anything else to 0.
            orientation = targetOrientation != 180 ? targetOrientation != 270 ? DISPLAY_ROTATION : 3 : 2;
        }
        return jniSwitchCamera(this.curCameraIndex, orientation, WND_TYPE_LOCAL, DISPLAY_ROTATION);
    }

    /**
     * Disables the listener once no positions remain; this also runs when removing from a list
     * that is already empty.
     */
    public void removeOrientationEvent(String position) {
        this.orientationEventList.remove(position);
        if (this.orientationEventList.isEmpty()) {
            this.orientationEventListener.disable();
        }
    }

    /**
     * Unknown directions, or directions whose list is empty, leave the current camera unchanged.
     * The index is always the first camera of the chosen list.
     */
    public void setCurCameraDirect(int direct) {
        if (direct == WND_TYPE_LOCAL) {
            if (this.frontCameras.size() <= 0) {
                return;
            }
            this.curCameraDirect = direct;
            this.curCameraIndex = this.frontCameras.get(DISPLAY_ROTATION).getIndex();
        } else if (direct == 0) {
            if (this.backCameras.size() <= 0) {
                return;
            }
            this.curCameraDirect = direct;
            this.curCameraIndex = this.backCameras.get(DISPLAY_ROTATION).getIndex();
        } else if (direct == 2 && this.externCameras.size() > 0) {
            this.curCameraDirect = direct;
            this.curCameraIndex = this.externCameras.get(DISPLAY_ROTATION).getIndex();
        }
    }

    public void setLayoutDirect(HRTCEnums.HRTCOrientationMode direct) {
    }

    /**
     * Toggles between back (0) and front (1) through (d+1)%2 only when both kinds exist; otherwise
     * it logs and returns 0. An external camera is not toggled, and its rotation is simply
     * re-sent.
     */
    public int switchCamera() {
        if (this.curCameraDirect != 2) {
            if (this.frontCameras.size() == 0 || this.backCameras.size() == 0) {
                Log.e("HRTCEngine", "switchCamera fail: this device has no more than 2 cameras!");
                return DISPLAY_ROTATION;
            }
            setCurCameraDirect((this.curCameraDirect + WND_TYPE_LOCAL) % 2);
        }
        return orientationChanged(true);
    }
}
