/*
 * Face detection analyzer that forwards frames to the shared RemoteFaceDetector singleton and
 * adapts its results. Analyzers from create are cached in a static map per application key and
 * setting pair. Every create call prepares and initializes the detector, even when it returns a
 * cached instance. analyseFrame returns faces in a SparseArray keyed by list position.
 * asyncAnalyseFrame runs detection through TaskUtils only when the detector reports itself
 * available. The deprecated Factory validates its arguments and builds a new analyzer without
 * touching the cache.
 */
package com.huawei.hms.mlsdk.face;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;

import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskUtils;
import com.huawei.hms.ml.common.base.SmartLog;
import com.huawei.hms.ml.common.face.FaceDetectorOptionsParcel;
import com.huawei.hms.mlsdk.common.AppSettingHolder;
import com.huawei.hms.mlsdk.common.MLAnalyzer;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.face.internal.client.FaceHelper;
import com.huawei.hms.mlsdk.face.internal.client.RemoteFaceDetector;
import com.huawei.hms.mlsdk.mlvision.TrackIdMapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public final class MLFaceAnalyzer extends MLAnalyzer<MLFace> {

    private static final String TAG = "MLFaceAnalyzer";

    /**
     * Keyed by an AppSettingHolder built from the app's unique key and the setting, so lookups
     * depend on MLFaceAnalyzerSetting equals and hashCode, which cover all nine of its fields.
     */
    private static Map<AppSettingHolder<MLFaceAnalyzerSetting>, MLFaceAnalyzer> appSettingAnalyzerMap = new HashMap<>();

    /**
     * Converts the caller's track ids into the focus ids that setTrackIdentiy hands to the
     * detector.
     */
    private TrackIdMapper bidirectionArray = null;

    /**
     * Per-instance lock held around release and setFocus calls on the shared detector; release
     * takes it and then calls destroy, which takes it again, and that is fine because Java
     * monitors are reentrant.
     */
    private Object syncObject = null;

    private MLApplication app;

    private MLFaceAnalyzerSetting setting;

    /**
     * Used only by the deprecated Factory; it builds its own MLApplication from the context
     * instead of receiving one.
     */
    private MLFaceAnalyzer(Context context, MLFaceAnalyzerSetting setting) {
        bidirectionArray = new TrackIdMapper();
        syncObject = new Object();
        app = MLApplication.initialize(context);
        this.setting = setting;
    }

    private MLFaceAnalyzer(MLApplication app, MLFaceAnalyzerSetting setting) {
        this.app = app;
        this.setting = setting;
        bidirectionArray = new TrackIdMapper();
        syncObject = new Object();
    }

    /**
     * Static synchronized, so the map lookup and insert happen as one step and two threads with an
     * equal holder get the same instance. Prepare, option conversion and initialize run after the
     * lookup on every call, so a cached analyzer is returned only after the detector has been
     * initialized again with this setting.
     */
    public static synchronized MLFaceAnalyzer create(MLApplication app, MLFaceAnalyzerSetting setting) {
        SmartLog.i(TAG, "create 2D MLFaceAnalyzer");
        AppSettingHolder<MLFaceAnalyzerSetting> holder = AppSettingHolder.create(app.getUniqueKey(), setting);
        MLFaceAnalyzer faceDetector = appSettingAnalyzerMap.get(holder);
        if (faceDetector == null) {
            faceDetector = new MLFaceAnalyzer(app, setting);
            appSettingAnalyzerMap.put(holder, faceDetector);
        }
        // Prepare with the app context comes before the setting is converted and the detector
        // initialized.
        RemoteFaceDetector.getInstance().prepare(app.getAppContext());
        FaceDetectorOptionsParcel optionsParcel = FaceHelper.create(
            RemoteFaceDetector.getInstance().convertSetting(setting));

        RemoteFaceDetector.getInstance().initialize(app.getAppContext(), optionsParcel);
        return faceDetector;
    }

    @Override
    public boolean isAvailable() {
        return RemoteFaceDetector.getInstance().isAvailable(app.getAppContext());
    }

    @Override
    public void destroy() {
        // Runs the base class teardown first, then releases the shared detector under the instance
        // lock.
        super.destroy();
        synchronized (syncObject) {
            RemoteFaceDetector.getInstance().release(app.getAppContext());
        }
    }

    @Override
    public SparseArray<MLFace> analyseFrame(MLFrame frame) {
        SmartLog.i(TAG, "enter syncAnalyseFrame");
        long start = SystemClock.elapsedRealtime();

        // The frame is initialized before getFrame derives the frame that is passed to detection.
        frame.initialize();

        MLFrame mlframe = frame.getFrame(false, true);

        // Get Result
        List<MLFace> faceParcelList = RemoteFaceDetector.getInstance().detectFromRemote(mlframe, setting, app);
        // An empty result is only logged, and the method then returns an empty SparseArray rather
        // than failing.
        if (faceParcelList.isEmpty()) {
            SmartLog.e(TAG, "syncAnalyseFrame faceParcelList is empty!");
        }
        // Keys are list positions, not track ids: three detected faces give keys 0, 1 and 2 in the
        // detector's order.
        SparseArray<MLFace> rstSet = new SparseArray<>();
        for (int i = 0; i < faceParcelList.size(); i++) {
            rstSet.put(i, faceParcelList.get(i));
        }

        long end = SystemClock.elapsedRealtime();
        Log.i(TAG, "syncAnalyseFrame duration= " + (end - start));
        return rstSet;
    }

    public Task<List<MLFace>> asyncAnalyseFrame(MLFrame frame) {
        SmartLog.i(TAG, "enter asyncAnalyseFrame");

        frame.initialize();

        final MLFrame mlframe = frame.getFrame(false, true);
        // Rewinding moves the buffer position back to zero, so detection reads from the start even
        // if the caller already consumed the buffer.
        if (mlframe.getByteBuffer() != null) {
            mlframe.getByteBuffer().rewind();
        }
        // The callable runs later on another thread and uses the mlframe prepared here on the
        // calling thread.
        return TaskUtils.runAsync(
            new Callable<List<MLFace>>() {
                @Override
                public List<MLFace> call() throws Exception {
                    List<MLFace> faceParcelList = new ArrayList<>();
                    // Get Result
                    if (isAvailable()) {
                        faceParcelList = RemoteFaceDetector.getInstance()
                            .detectFromRemote(mlframe, setting, app);
                    }
                    if (faceParcelList.isEmpty()) {
                        SmartLog.e(TAG, "asyncAnalyseFrame faceParcelList is empty!");
                    }
                    return faceParcelList;
                }
            });
    }

    public boolean setTrackIdentiy(int trackId) {
        // The mapping runs outside the lock; only the setFocus call is guarded, and its boolean
        // result is returned as is.
        int focusId = bidirectionArray.convertTrackId(trackId);
        synchronized (syncObject) {
            return RemoteFaceDetector.getInstance().setFocus(focusId);
        }
    }

    /**
     * Releases the shared detector but, unlike destroy, skips the base class teardown.
     */
    public void stop() throws IOException {
        synchronized (syncObject) {
            RemoteFaceDetector.getInstance().release(app.getAppContext());
        }
    }

    protected void release() throws Throwable {
        synchronized (syncObject) {
            destroy();
        }
    }

    /**
     * Builder that checks each argument against the MLFaceAnalyzerSetting constants and throws
     * IllegalArgumentException for values outside them before passing them on to an
     * MLFaceAnalyzerSetting.Factory.
     */
    @Deprecated
    public static class Factory {
        private MLFaceAnalyzerSetting.Factory proxyFactory;

        private final Context mContext;

        public Factory(Context context) {
            proxyFactory = new MLFaceAnalyzerSetting.Factory();
            mContext = context;
        }

        public Factory setFeatureType(int featureType) {
            if (!(featureType == MLFaceAnalyzerSetting.TYPE_FEATURES
                || featureType == MLFaceAnalyzerSetting.TYPE_UNSUPPORT_FEATURES)) {
                throw new IllegalArgumentException("Invalid feature type: " + featureType);
            }
            proxyFactory.setFeatureType(featureType);
            return this;
        }

        /**
         * One argument sets both key points and shapes: TYPE_KEYPOINTS gives key points on and
         * shapes off, TYPE_SHAPES gives key points off and shapes on, and TYPE_UNSUPPORT_KEYPOINTS
         * turns both off. TYPE_UNSUPPORT_SHAPES (3) is rejected here.
         */
        public Factory setKeyPointType(int keyPointType) {
            if (!(keyPointType == MLFaceAnalyzerSetting.TYPE_KEYPOINTS
                || keyPointType == MLFaceAnalyzerSetting.TYPE_SHAPES
                || keyPointType == MLFaceAnalyzerSetting.TYPE_UNSUPPORT_KEYPOINTS)) {
                throw new IllegalArgumentException("Invalid keyPointType type: " + keyPointType);
            }

            if (keyPointType == MLFaceAnalyzerSetting.TYPE_KEYPOINTS) {
                proxyFactory.setKeyPointType(MLFaceAnalyzerSetting.TYPE_KEYPOINTS);
                proxyFactory.setShapeType(MLFaceAnalyzerSetting.TYPE_UNSUPPORT_SHAPES);
            } else if (keyPointType == MLFaceAnalyzerSetting.TYPE_SHAPES) {
                proxyFactory.setKeyPointType(MLFaceAnalyzerSetting.TYPE_UNSUPPORT_KEYPOINTS);
                proxyFactory.setShapeType(MLFaceAnalyzerSetting.TYPE_SHAPES);
            } else {
                proxyFactory.setKeyPointType(MLFaceAnalyzerSetting.TYPE_UNSUPPORT_KEYPOINTS);
                proxyFactory.setShapeType(MLFaceAnalyzerSetting.TYPE_UNSUPPORT_SHAPES);
            }
            return this;
        }

        public Factory setMinFaceProportion(float minFaceProportion) {
            // The negated comparisons also reject NaN, because every comparison with NaN is false.
            // Values 0 and 1 pass, while 1.5 or -0.1 throw.
            if (!(minFaceProportion >= 0f) || !(minFaceProportion <= 1f)) {
                throw new IllegalArgumentException("Invalid minimum proportional: " + minFaceProportion);
            }
            proxyFactory.setMinFaceProportion(minFaceProportion);
            return this;
        }

        public Factory setPerformanceType(int performanceType) {
            if (!(performanceType == MLFaceAnalyzerSetting.TYPE_PRECISION
                || performanceType == MLFaceAnalyzerSetting.TYPE_SPEED)) {
                throw new IllegalArgumentException("Invalid performance type: " + performanceType);
            }
            proxyFactory.setPerformanceType(performanceType);
            return this;
        }

        public Factory setTracingAllowed(boolean allowTracing) {
            proxyFactory.setTracingAllowed(allowTracing);
            return this;
        }

        public Factory setMaxSizeFaceOnly(boolean isMaxSizeOnly) {
            proxyFactory.setMaxSizeFaceOnly(isMaxSizeOnly);
            return this;
        }

        /**
         * Only prepares the detector; unlike the static create, it neither initializes it nor
         * stores the analyzer in the cache map.
         */
        public MLFaceAnalyzer create() {
            MLFaceAnalyzerSetting setting = proxyFactory.create();
            RemoteFaceDetector.getInstance().prepare(mContext);

            return new MLFaceAnalyzer(mContext, setting);
        }
    }
}
