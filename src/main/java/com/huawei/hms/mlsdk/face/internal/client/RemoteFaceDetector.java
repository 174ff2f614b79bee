/*
 * Runs face detection through a dynamically loaded remote delegate, fetched from UserNotifyDeleter
 * on every call, and exposes it as a single shared instance. detectFromRemote and
 * detect3DFromRemote pack an MLFrame into a FaceFrameParcel and build options through FaceHelper.
 * They then call detect and convert the returned parcels into public face objects. detect
 * initializes the delegate on first use, and the isInitialed flag shared by detect, initialize and
 * release records whether that has happened. release destroys the delegate and clears the flag so
 * the next detection initializes it again. Failures are logged and turned into empty results or an
 * error code instead of being thrown.
 */
package com.huawei.hms.mlsdk.face.internal.client;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.os.Bundle;
import android.os.SystemClock;

import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.ml.common.face.FaceDetectorOptionsParcel;
import com.huawei.hms.ml.common.face.FaceFrameParcel;
import com.huawei.hms.ml.common.face.FaceParcel;
import com.huawei.hms.ml.common.face.IRemoteFaceDetectorDelegate;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.dynamic.IInitializer;
import com.huawei.hms.mlsdk.face.MLFace;
import com.huawei.hms.mlsdk.face.MLFaceAnalyzerSetting;
import com.huawei.hms.mlsdk.face.face3d.ML3DFace;
import com.huawei.hms.mlsdk.face.face3d.ML3DFaceAnalyzerSetting;
import com.huawei.hms.mlsdk.internal.client.adapter.AvailableAdapterManager;
import com.huawei.hms.mlsdk.mlvision.UserNotifyDeleter;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class RemoteFaceDetector {
    private static final String TAG = RemoteFaceDetector.class.getSimpleName();

    /**
     * Returned by initialize when no delegate is available or the delegate call throws.
     */
    private static final int DEFAULT_ERROE_CODE = -1;

    private static volatile Object lock = new Object();

    /**
     * Read and written only inside synchronized methods. It is set by a successful initialize and
     * cleared by release.
     */
    private boolean isInitialed = false;

    /**
     * Decides whether a 2D face is kept, and may change the parcel first. A key point type of 0
     * clears its landmarks, and a shape type of 3 clears its contours. The minimum-proportion
     * filter runs only when the proportion is within [0,1] and the frame quadrant is neither 0 nor
     * 2. For example, with proportion 0.1, frame height 480 and face width 40, the ratio is 40/480
     * ≈ 0.083, which is ≤ 0.1, so the face is dropped.
     */
    private boolean expectedFace(FaceParcel face, MLFrame frame, MLFaceAnalyzerSetting setting) {
        if (setting.getKeyPointType() == 0) {
            face.landmarks = new ArrayList<>();
        }
        if (setting.getShapeType() == 3) {
            face.contours = new ArrayList<>();
        }
        float proportion = setting.getMinFaceProportion();
        if(proportion >= 0 && proportion <= 1) {
            if(frame.acquireProperty().getQuadrant() != 0
                && frame.acquireProperty().getQuadrant() != 2) {
                float height = frame.acquireProperty().getHeight();
                // faces without a measurable size or below the minimum proportion are dropped
                if (face.width == 0 || height == 0 || face.width/height <= proportion) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * JVM class initialization creates INSTANCE once, on the first call to getInstance.
     */
    private static final class Holder {
        static final RemoteFaceDetector INSTANCE = new RemoteFaceDetector();
    }

    public static RemoteFaceDetector getInstance() {
        return RemoteFaceDetector.Holder.INSTANCE;
    }

    private RemoteFaceDetector() {

    }

    private void notifyDownloadIfNeeded(Context context) {
        AvailableAdapterManager.getInstance().notifyDownloadIfNeeded(context,
                UserNotifyDeleter.getInstance());
    }

    /**
     * Builds a new setting with feature types 1 and 2 swapped and other feature values kept.
     * Performance type becomes 1 when the input is 2, and 2 for any other input. For example,
     * feature 1 with performance 2 becomes feature 2 with performance 1. All remaining fields are
     * copied unchanged.
     */
    public MLFaceAnalyzerSetting convertSetting(MLFaceAnalyzerSetting input) {
        MLFaceAnalyzerSetting output = null;
        int featureType = input.getFeatureType();
        switch (input.getFeatureType()) {
            case 1:
                featureType = 2;
                break;
            case 2:
                featureType = 1;
                break;
            default:
                break;
        }
        int performanceType = 2;
        if(input.getPerformanceType() == 2) {
            performanceType = 1;
        }
        output = new MLFaceAnalyzerSetting(input.getKeyPointType(),
            input.getShapeType(),
            featureType,
            performanceType,
            input.isPoseDisabled(),
            input.isTracingAllowed(),
            input.getTracingMode(),
            input.isMaxSizeFaceOnly(),
            input.getMinFaceProportion());
        return output;
    }

    /**
     * Exceptions from the delegate are logged, not thrown. isInitialed is not reset here; release
     * does that.
     */
    public synchronized void destroy(Context context) {
        SmartLog.i(TAG, "Destroy");

        IRemoteFaceDetectorDelegate delegate =
            (IRemoteFaceDetectorDelegate)UserNotifyDeleter.getInstance().getDynamicDelegate();
        if(delegate == null) {
            SmartLog.i(TAG, "Destroy delegate is null");
            return;
        }

        try {
            delegate.destroy();
        } catch (Exception e) {
            SmartLog.e(TAG, "Destroy Exception e: " + e);
        }
    }

    /**
     * Initializes the delegate on the first call, using this call's options. If that fails, each
     * later call tries again. It returns an empty list when initialization fails, when no delegate
     * is available, or when the delegate throws. A null list returned by the delegate is passed
     * through unchanged.
     */
    public synchronized List<FaceParcel> detect(Context context, Bundle args, FaceFrameParcel faceFrame,
        FaceDetectorOptionsParcel faceOptions) {
        List<FaceParcel> faceList =  new ArrayList<FaceParcel>();

        if(!isInitialed) {
            int result = initialize(context, faceOptions);
            if(result >= 0) {
                isInitialed = true;
            }
        }
        if(!isInitialed) {
            SmartLog.i(TAG, "Detect Initialed is false");
            return faceList;
        }

        IRemoteFaceDetectorDelegate delegate =
            (IRemoteFaceDetectorDelegate)UserNotifyDeleter.getInstance().getDynamicDelegate();
        if(delegate == null) {
            SmartLog.i(TAG, "Detect delegate is null");
            return faceList;
        }

        try {
            faceList = delegate.detect(args, faceFrame, faceOptions);
        }catch (Exception e) {
            SmartLog.e(TAG, "Detect Exception e: " + e);
        }

        return faceList;
    }

    /**
     * Raw bytes are preferred: the buffer's remaining bytes are copied, which moves the buffer's
     * position to its limit. When there is no buffer or it is empty, the frame's bitmap is sent
     * with a different format code instead. Any exception gives the faces converted so far.
     */
    public List<ML3DFace> detect3DFromRemote(MLFrame mlFrame, final ML3DFaceAnalyzerSetting setting, MLApplication application, String type) {
        SmartLog.i(TAG, "enter detect3DFromRemote");

        List<ML3DFace> result = new ArrayList<ML3DFace>();
        FaceFrameParcel frameParcel =  new FaceFrameParcel();
        int format = ImageFormat.NV21;

        try {
            ByteBuffer frameByteBuffer = mlFrame.getByteBuffer();
            if (frameByteBuffer != null && frameByteBuffer.remaining() != 0) {
                byte[] byteArray = new byte[frameByteBuffer.remaining()];
                frameByteBuffer.get(byteArray, 0, byteArray.length);
                frameParcel.setBytes(byteArray);
                format = ImageFormat.NV21;
            } else {
                Bitmap bitmap = mlFrame.readBitmap();
                frameParcel.setBitmap(bitmap);
                format = 117;
            }

            frameParcel.setTimestampMillis(mlFrame.acquireProperty().getTimestamp());
            frameParcel.setRotation(mlFrame.acquireProperty().getQuadrant());
            frameParcel.setWidth(mlFrame.acquireProperty().getWidth());
            frameParcel.setHeight(mlFrame.acquireProperty().getHeight());
            frameParcel.setFormat(format);
            frameParcel.setFrameId(mlFrame.acquireProperty().getItemIdentity());

            // The 3D setting goes to FaceHelper as is, with no convertSetting step, and the
            // returned faces are not filtered.
            FaceDetectorOptionsParcel faceOptions = FaceHelper.create(setting);
            Bundle args = application.toBundle();
            long oldTime = SystemClock.elapsedRealtime();
            List<FaceParcel> faceParcelList = detect(application.getAppContext(), args, frameParcel, faceOptions);
            long newTime = SystemClock.elapsedRealtime();
            android.util.Log.e(TAG,"Total duration 06===" + (newTime - oldTime));
            // A null result from the delegate is logged and gives an empty list.
            if (faceParcelList == null) {
                SmartLog.e(TAG, "detect fail, :  faceParcelList is null");
                return result;
            }
            for (FaceParcel faceParcel : faceParcelList) {
                result.add(FaceHelper.toML3DFace(faceParcel, type));
            }
        }catch (RuntimeException e) {
            SmartLog.e(TAG, "detect exception e: " + e.getMessage());
        }catch (Exception e) {
            SmartLog.e(TAG, "detect exception e:  " + e.getMessage());
        }
        return result;
    }

    /**
     * Builds the frame parcel the same way as the 3D path. The options come from the converted
     * setting, but the face filtering and the largest-face choice use the caller's original
     * setting.
     */
    public List<MLFace> detectFromRemote(MLFrame mlFrame, final MLFaceAnalyzerSetting setting, MLApplication application) {
        SmartLog.i(TAG, "enter detect2DFromRemote");

        List<MLFace> result = new ArrayList<MLFace>();
        FaceFrameParcel frameParcel =  new FaceFrameParcel();
        int format = ImageFormat.NV21;

        try {
            ByteBuffer frameByteBuffer = mlFrame.getByteBuffer();
            if (frameByteBuffer != null && frameByteBuffer.remaining() != 0) {
                byte[] byteArray = new byte[frameByteBuffer.remaining()];
                frameByteBuffer.get(byteArray, 0, byteArray.length);
                frameParcel.setBytes(byteArray);
                format = ImageFormat.NV21;
            } else {
                Bitmap bitmap = mlFrame.readBitmap();
                frameParcel.setBitmap(bitmap);
                format = 117;
            }

            frameParcel.setTimestampMillis(mlFrame.acquireProperty().getTimestamp());
            frameParcel.setRotation(mlFrame.acquireProperty().getQuadrant());
            frameParcel.setWidth(mlFrame.acquireProperty().getWidth());
            frameParcel.setHeight(mlFrame.acquireProperty().getHeight());
            frameParcel.setFormat(format);
            frameParcel.setFrameId(mlFrame.acquireProperty().getItemIdentity());

            FaceDetectorOptionsParcel faceOptions = FaceHelper.create(convertSetting(setting));
            Bundle args = application.toBundle();
            long oldTime = SystemClock.elapsedRealtime();
            List<FaceParcel> faceParcelList = detect(application.getAppContext(), args, frameParcel, faceOptions);
            long newTime = SystemClock.elapsedRealtime();
            android.util.Log.e(TAG,"Total duration 06===" + (newTime - oldTime));
            if (faceParcelList == null) {
                SmartLog.e(TAG, "detect fail, :  faceParcelList is null");
                return result;
            }
            for (FaceParcel faceParcel : faceParcelList) {
                // expectedFace can clear a face's landmarks and contours before conversion, as
                // well as drop the face.
                if(expectedFace(faceParcel, mlFrame, setting)) {
                    MLFace face = FaceHelper.toMLFace(faceParcel);
                    result.add(face);
                }
            }
            // Keeps only the face with the largest width × height. Because the comparison uses <=,
            // a tie goes to the later face: two 100×100 faces leave the second one.
            if(setting.isMaxSizeFaceOnly() && !result.isEmpty()) {
                MLFace bigFace = null;
                for(MLFace face : result) {
                    if(bigFace == null) {
                        bigFace = face;
                        continue;
                    }
                    if(bigFace.getWidth()* bigFace.getHeight() <= face.getWidth()* face.getHeight()) {
                        bigFace = face;
                    }
                }
                result = new ArrayList<MLFace>();
                result.add(bigFace);
            }
        }catch (RuntimeException e) {
            SmartLog.e(TAG, "detect exception e: " + e.getMessage());
        }catch (Exception e) {
            SmartLog.e(TAG, "detect exception e:  " + e.getMessage());
        }

        return result;
    }

    /**
     * Returns 0 at once if the delegate is already initialized. Otherwise it returns the
     * delegate's own result, where any value ≥ 0 marks success and sets isInitialed. Both a
     * missing delegate and an exception return -1.
     */
    public synchronized int initialize(Context context, FaceDetectorOptionsParcel faceOptions) {
        SmartLog.i(TAG, "enter initialize");
        if(isInitialed) {
            return 0;
        }
        IInitializer deleter = UserNotifyDeleter.getInstance();
        IRemoteFaceDetectorDelegate delegate = (IRemoteFaceDetectorDelegate)deleter.getDynamicDelegate();
        if(delegate == null) {
            SmartLog.i(TAG, "initialize delegate is null");
            return DEFAULT_ERROE_CODE;
        }
        try {
            Context dynamicContext = deleter.getDynamicContext();
            // The delegate is handed the dynamic loader's context, wrapped with ObjectWrapper, not
            // the caller's context.
            int res = delegate.initialize(ObjectWrapper.wrap(dynamicContext), faceOptions);
            if (res >= 0) {
                isInitialed = true;
                SmartLog.e(TAG, "initialize success");
            } else {
                SmartLog.e(TAG, "initialize failure");
            }
            return res;
        } catch (Exception e) {
            SmartLog.e(TAG, "Initialize Exception e: " + e);
        }
        return DEFAULT_ERROE_CODE;
    }

    public boolean isAvailable(Context context) {
        return AvailableAdapterManager.getInstance().isAvailable(context,
                UserNotifyDeleter.getInstance());
    }

    /**
     * Initializes the loader with the context before checking whether a download notification is
     * needed, since that check uses the same loader.
     */
    public synchronized void prepare(Context context) {
        UserNotifyDeleter.getInstance().initial(context);
        notifyDownloadIfNeeded(context);
    }

    /**
     * Destroys the delegate only if it was initialized, then clears the flag so the next detect
     * initializes again. The adapter manager is released in every case.
     */
    public synchronized void release(Context context) {
        SmartLog.i(TAG, "release");
        if(isInitialed) {
            destroy(context);
            isInitialed = false;
        }

        AvailableAdapterManager.getInstance().release(context);
    }

    public boolean setFocus(int focusMode) {return true;}
}
