/*
 * Binder-facing segmentation service built on one shared instance. initial unwraps the caller's
 * context, builds and loads a new HMSNativateImageSegmentation and replaces the one-thread log
 * executor. detect opens an analytics record, runs segment on the caller's thread and queues a
 * LogEndRunnable that closes pending records. destroy unloads the model and stops the executor.
 * detect and destroy throw unless initial has run first, and the logs list is shared between
 * binder threads and the executor thread.
 */
package com.huawei.hms.mlkit.imgseg;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.huawei.hms.feature.dynamic.IObjectWrapper;
import com.huawei.hms.feature.dynamic.ObjectWrapper;
import com.huawei.hms.ml.common.imgseg.IRemoteImageSegmentationDecoderDelegate;
import com.huawei.hms.ml.common.imgseg.ImageSegmentationDetectorFrameParcel;
import com.huawei.hms.ml.common.imgseg.ImageSegmentationDetectorParcel;
import com.huawei.hms.ml.common.imgseg.ImageSegmentationOptionsParcel;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlkit.common.ha.HianalyticsLog;
import com.huawei.hms.mlkit.common.ha.HianalyticsLogProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ImageSegmentationDelegate extends IRemoteImageSegmentationDecoderDelegate.Stub {
    /**
     * Created eagerly and shared by every caller, so segmentation, context and executor are shared
     * state.
     */
    private static volatile ImageSegmentationDelegate instance = new ImageSegmentationDelegate();
    /**
     * Put in front of every message that detect rethrows.
     */
    private static String errorPrefix = "ProcessImage failed ";
    private Context context;
    private HMSNativateImageSegmentation segmentation;
    ThreadPoolExecutor executor;

    /**
     * Synchronized because detect threads add records while the executor thread reads and removes
     * them.
     */
    List<HianalyticsLog> logs = Collections.synchronizedList(new ArrayList<HianalyticsLog>());

    public static ImageSegmentationDelegate getInstance() {
        return instance;
    }

    @Override
    public int destroy() throws RemoteException {
        try {
            // The timer is reported and cancelled before the null check, so this happens even when
            // destroy then throws.
            HianalyticsLogProvider.getInstance().reportAndCancelTimer("MLKitImgSeg");
            if (this.segmentation == null) {
                throw new RemoteException("Argument:HMSNativateImageSegmentation must be mandatory");
            }
            this.segmentation.unload();
            this.segmentation.release();
            this.segmentation = null;
            context = null;
            if (executor != null) {
                // shutdownNow drops queued drain tasks; the field keeps the stopped executor until
                // the next initial replaces it.
                executor.shutdownNow();
            }
            return 0;
        } catch (RuntimeException e) {
            throw new RemoteException(e.getMessage());
        } catch (Exception e) {
            throw new RemoteException(e.getMessage());
        }
    }

    @Override
    public ImageSegmentationDetectorParcel detect(Bundle bundle, ImageSegmentationDetectorFrameParcel frame, ImageSegmentationOptionsParcel options) throws RemoteException {
        try {
            if (bundle == null) {
                throw new RemoteException("Argument:bundle must be mandatory");
            }
            if (frame == null) {
                throw new RemoteException("Argument:frame must be mandatory");
            }
            HianalyticsLog hianalyticsLog = HianalyticsLogProvider.getInstance().logBegin(this.context, bundle)
                    .setApiName("MLKitImgSeg").setModuleName("MLKitImgSeg").setApkVersion("3.4.0.300");
            // The record is queued before segmentation, so if segment fails it stays in the list
            // until a later successful detect drains it.
            logs.add(hianalyticsLog);
            // options is not null-checked; a null value raises NullPointerException here, which
            // the catch below rethrows as RemoteException.
            int accuracy = options.isFineDetection ? 1 : 0;
            int modelKey = options.detectorMode;
            int scene = options.scene;
            int updateVer = options.updateVer;
            int timeType;
            if (frame.bytes != null) {
                // Byte input sets 1 and bitmap input sets 0, for this call only.
                timeType = 1;
            } else {
                timeType = 0;
            }
            SmartLog.i("ImgSeg_ImageSegImpl", "accuracy:" + accuracy + ",model:" + modelKey + ",timeType:" + timeType);
            if (this.segmentation == null) {
                throw new RemoteException("Argument:HMSNativateImageSegmentation must be mandatory");
            }
            ImageSegmentationDetectorParcel imageSegmentationDetectorParcel = this.segmentation.segment(frame, accuracy, modelKey, scene, timeType, updateVer);
            if (imageSegmentationDetectorParcel == null) {
                throw new RemoteException("imageSliceDecteorParcel is null");
            }
            // The executor is set by initial, and each successful detect queues one drain task.
            if (executor != null) {
                executor.execute(new LogEndRunnable(this));
            }
            return imageSegmentationDetectorParcel;
        } catch (Exception e) {
            SmartLog.e("ImageSegImpl", errorPrefix + e.getMessage());
            throw new RemoteException(errorPrefix + e.getMessage());
        }
    }


    @Override
    public int initial(IObjectWrapper objectWrapper, ImageSegmentationOptionsParcel options) throws RemoteException {
        context = (Context) ObjectWrapper.unwrap(objectWrapper);
        HianalyticsLogProvider.getInstance().initTimer("MLKitImgSeg");
        boolean initializeSuccess = false;
        try {
            // A second call to initial frees the first model's handle before the new instance
            // loads its own.
            if (this.segmentation != null) {
                this.segmentation.unload();
                this.segmentation.release();
            }
            this.segmentation = new HMSNativateImageSegmentation(this.context);
            int detectorMode = options.detectorMode;
            initializeSuccess = this.segmentation.init(this.context.getAssets(), detectorMode, options.isFineDetection);
            if (executor != null) {
                // shutdown lets tasks already queued finish; then a new one-thread executor with
                // an unbounded queue takes over, and it is built even when init returned false.
                executor.shutdown();
            }
            executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
        } catch (RuntimeException e) {
            SmartLog.e("ImageSegImpl", "Initialize failed " + e.getMessage());
            throw new RemoteException("Initialize failed: " + e.getMessage());
        } catch (Exception e) {
            SmartLog.e("ImageSegImpl", "Initialize failed " + e.getMessage());
            throw new RemoteException("Initialize failed: " + e.getMessage());
        }
        // Returns 0 when the model asset loaded and -1 when init returned false.
        return !initializeSuccess ? -1 : 0;
    }
}
