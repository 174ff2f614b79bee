/*
 * Wraps the native segmentation library. init picks a model asset by detector mode, reads it
 * together with a matting asset, loads both natively and keeps the returned handle. segment checks
 * a frame, allocates the mask buffer and the bitmaps, and passes them with that handle to runnet.
 * unload frees the handle. Both segment and unload use whatever handle init last stored, which is
 * 0 before init.
 */
package com.huawei.hms.mlkit.imgseg;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.os.SystemClock;

import com.huawei.hms.ml.common.imgseg.ImageSegmentationDetectorFrameParcel;
import com.huawei.hms.ml.common.imgseg.ImageSegmentationDetectorParcel;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlkit.common.internal.client.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class HMSNativateImageSegmentation {
    static {
        try {
            System.loadLibrary("mlkit-segmentation");
        } catch (UnsatisfiedLinkError e) {
            SmartLog.e("HMSNativate", "load model failed: ");
        }
    }

    private final Context context;

    /**
     * Passed to loadModel as its isGpu argument.
     */
    private int modelType = 2;
    /**
     * Handle returned by loadModel; stays zero until init loads a model.
     */
    private long modelHandle = 0L;

    public HMSNativateImageSegmentation(Context context) {
        this.context = context;
    }

    public ImageSegmentationDetectorParcel segment(ImageSegmentationDetectorFrameParcel imgSliceDetectorFrameParcel
            , int accuracy, int modelKey, int scene, int timeType, int updateVer) throws RemoteException {
        Bitmap bitmapInCrop;
        Bitmap bitmapOutCrop;
        // Either raw bytes or a bitmap must be present, and both may be.
        if (imgSliceDetectorFrameParcel.bytes == null && imgSliceDetectorFrameParcel.bitmap == null) {
            throw new RemoteException("Argument:img must be mandatory");
        }
        int imageHeight = imgSliceDetectorFrameParcel.height;
        int imageWidth = imgSliceDetectorFrameParcel.width;
        // The long product rejects sizes whose pixel count overflows int, so width * height below
        // cannot wrap; 640 x 480 gives 307200, well within range.
        if (imageWidth <= 0 || imageHeight <= 0 || (long) imageWidth * imageHeight > Integer.MAX_VALUE) {
            throw new RemoteException("Argument:img size is invalid");
        }
        // Byte input needs at least one byte per pixel; extra trailing bytes are allowed.
        if (imgSliceDetectorFrameParcel.bytes != null
                && imgSliceDetectorFrameParcel.bytes.length < imageWidth * imageHeight) {
            throw new RemoteException("Argument:img bytes do not match size");
        }
        try {
            // One byte per pixel; it is passed to runnet and returned as the parcel's first field.
            byte[] buffer = new byte[imageWidth * imageHeight];
            // Rotation 0 or 2 keeps width x height, and any other value swaps them, so a 640 x 480
            // frame with rotation 1 gets 480 x 640 bitmaps.
            if (imgSliceDetectorFrameParcel.rotation == 0 || imgSliceDetectorFrameParcel.rotation == 2) {
                bitmapInCrop = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
                bitmapOutCrop = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
                // For byte input with updateVer 1, a blank bitmap of the same orientation replaces
                // the frame's bitmap, goes to runnet as img and comes back as the parcel's fourth
                // field.
                if (updateVer == 1 && timeType == 1) {
                    imgSliceDetectorFrameParcel.bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
                }
            } else {
                bitmapInCrop = Bitmap.createBitmap(imageHeight, imageWidth, Bitmap.Config.ARGB_8888);
                bitmapOutCrop = Bitmap.createBitmap(imageHeight, imageWidth, Bitmap.Config.ARGB_8888);
                if (updateVer == 1 && timeType == 1) {
                    imgSliceDetectorFrameParcel.bitmap = Bitmap.createBitmap(imageHeight, imageWidth, Bitmap.Config.ARGB_8888);
                }
            }

            SmartLog.i("HMSNativate", "accuracy:" + accuracy + ",modelKey:" + modelKey + ",isVedio:" + timeType + ",scene:" + scene);
            long timeStart = SystemClock.elapsedRealtime();
            int mapPts = runnet(modelHandle, imgSliceDetectorFrameParcel.bitmap, imgSliceDetectorFrameParcel.bytes, buffer,
                    bitmapInCrop, bitmapOutCrop, imageWidth, imageHeight, imgSliceDetectorFrameParcel.rotation, accuracy, modelKey, timeType, scene, updateVer);
            SmartLog.i("HMSNativate", "---> mindSporeRunnet time = " + (SystemClock.elapsedRealtime() - timeStart));
            // Only a zero status gives a result; any other status is logged and the method returns
            // null, which the delegate turns into a RemoteException.
            if (mapPts == 0) {
                return new ImageSegmentationDetectorParcel(buffer, bitmapInCrop, bitmapOutCrop, imgSliceDetectorFrameParcel.bitmap);
            } else {
                SmartLog.e("HMSNativate", "runnet fail");
            }
        } catch (Exception e) {
            SmartLog.e("HMSNativate", "MindSpore_runnet Exception e:  " + e.getMessage());
            throw new RemoteException(e.getMessage());
        }
        return null;
    }

    /**
     * Read model
     */
    public ByteBuffer readAsset(Context context, String filename) {
        InputStream inputStream = null;
        try {
            // The array is sized from available() and read once; the result is a direct buffer of
            // data.length bytes whose position put leaves at the end, or null when nothing is read
            // or the open fails.
            inputStream = context.getAssets().open(filename);
            int size = inputStream.available();  // Return the file length.
            byte[] data = new byte[size];
            int ret = inputStream.read(data);
            if (ret > 0) {
                return ByteBuffer.allocateDirect(data.length).put(data);
            } else {
                return null;
            }
        } catch (IOException e) {
            SmartLog.e("HMSNativate", "load model failed: " + e.getMessage());
            return null;
        } finally {
            if (inputStream != null) {
                StreamUtils.closeStreams(inputStream);
            }
        }
    }

    public void release() {

    }

    public boolean init(AssetManager assetManager, int detectorMode, boolean isFineModel) throws RemoteException {
        String filename;
        boolean isMatting = false;
        // Modes 1 and 2 have their own models; every other mode uses the single-class model, and
        // only there does isFineModel turn matting on.
        if (detectorMode == 1) {
            filename = "model/ml_imgseg_10c.om";
        } else if (detectorMode == 2) {
            filename = "model/ml_imgseg_hair.om";
        } else {
            filename = "model/ml_imgseg_1c.om";
            isMatting = isFineModel;
        }

        ByteBuffer modelBuffer = readAsset(context, filename);
        // The matting asset is read for every mode and may be null; only a missing main model
        // stops the load, returning false before any native call.
        ByteBuffer modelBufferAlpha = readAsset(context, "model/ml_imgseg_matting.om");
        if (modelBuffer == null) {
            return false;
        }
        SmartLog.i("HMSNativate", "isMatting = " + isMatting);
        // detectorMode goes by position into loadModel's accuracy parameter.
        this.modelHandle = loadModel(assetManager, modelBuffer, modelBufferAlpha, modelType, detectorMode, isMatting ? 1 : 0);
        return true;
    }

    public boolean unload() {
        return unloadModel(modelHandle);
    }

    public native long loadModel(AssetManager assetManager, ByteBuffer modelBuffer, ByteBuffer modelBufferAlpha, int isGpu, int accuracy, int isMatting);

    public native int runnet(long modelPtr, Bitmap img, byte[] bytes, byte[] buffer, Bitmap bitmapInCrop, Bitmap bitmapOutCrop, int imageWidth, int imageHeight, int rotation, int accuracy, int modelKey, int timeType, int scene, int updateVer);

    public native boolean unloadModel(long modelPtr);
}
