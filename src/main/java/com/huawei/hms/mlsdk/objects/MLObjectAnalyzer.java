/*
 * Detects objects in frames by forwarding them to the shared RemoteObjectDecoder singleton and
 * converting engine parcels into MLObject results. create caches one analyzer per app key and
 * setting pair in a static map, and on every call it prepares and initialises the decoder. Both
 * analysis paths map analyzer type 0 to detector mode 2 and any other type to mode 1, build an
 * options parcel, call detect, and convert the result. The synchronous path keys objects by
 * sequential ints in a SparseArray, while the async path returns a list from a background task.
 * stop releases the decoder, which every analyzer shares.
 */
package com.huawei.hms.mlsdk.objects;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.SparseArray;

import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskUtils;
import com.huawei.hms.ml.common.object.ObjectDetectorOptionsParcel;
import com.huawei.hms.ml.common.object.ObjectDetectorParcel;
import com.huawei.hms.mlsdk.common.AppSettingHolder;
import com.huawei.hms.mlsdk.common.MLAnalyzer;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.objects.internal.client.RemoteObjectDecoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class MLObjectAnalyzer extends MLAnalyzer<MLObject> {
    private static final String TAG = "MLObjectAnalyzer";

    /**
     * Cache of analyzers keyed by app key plus settings; it is read and written only inside the
     * synchronized create.
     */
    private static Map<AppSettingHolder<MLObjectAnalyzerSetting>, MLObjectAnalyzer> appOptionDetectMap
            = new HashMap<>();

    private MLApplication app;

    private MLObjectAnalyzerSetting options;

    /**
     * A null engine list yields an empty list. Tracking ids are kept only in detector mode 1,
     * which create and the analyse methods pick for any analyzer type other than 0. Confidence is
     * set to null when the engine category is 0.
     */
    private static final List<MLObject> convert(List<ObjectDetectorParcel> list, ObjectDetectorOptionsParcel options) {
        List<MLObject> objList = new ArrayList<>();
        if (list == null) {
            return objList;
        }
        MLObject obj;
        Rect rect;
        Integer trackingId;
        Float confidence;
        int categoryTo;
        for (ObjectDetectorParcel item : list) {
            rect = item.rect;
            trackingId = (options.detectorMode == 1) ? item.trackingId : null;
            confidence = (item.category == 0) ? null : item.confidence;
            categoryTo = convertCategoryTo(item.category);
            objList.add(new MLObject(rect,trackingId,confidence,categoryTo));
        }
        return objList;
    }

    // maps the engine's category codes to the public MLObject categories
    private static final int convertCategoryTo(int category) {
        int ret = 0;
        // Engine codes 1..6 are remapped, for example 1 becomes 3, 2 becomes 1 and 4 becomes 5.
        // Code 0 and any code outside 1..6 fall to the default and map to 0.
        switch (category) {
            case 1:
                ret = 3;
                break;
            case 2:
                ret = 1;
                break;
            case 3:
                ret = 2;
                break;
            case 4:
                ret = 5;
                break;

            case 5:
                ret = 4;
                break;
            case 6:
                ret = 6;
                break;
            default:
                break;
        }
        return ret;
    }

    private MLObjectAnalyzer(MLApplication app, MLObjectAnalyzerSetting options) {
        this.app = app;
        this.options = options;
    }

    /**
     * Synchronized so that map lookup and insertion cannot race. Even when a cached analyzer is
     * returned, the decoder is prepared and re-initialised with these options on every call.
     */
    public static synchronized MLObjectAnalyzer create(MLApplication app, MLObjectAnalyzerSetting options) {
        AppSettingHolder<MLObjectAnalyzerSetting> appSettingHolder =
                AppSettingHolder.create(app.getUniqueKey(), options);
        MLObjectAnalyzer objDetector = appOptionDetectMap.get(appSettingHolder);
        if (objDetector == null) {
            objDetector = new MLObjectAnalyzer(app, options);
            appOptionDetectMap.put(appSettingHolder, objDetector);
        }
        RemoteObjectDecoder.getInstance().prepare(app.getAppContext());
        // Analyzer type 0 selects engine mode 2; every other type selects mode 1, the only mode in
        // which convert keeps tracking ids.
        int detectorMode = options.getAnalyzerType()
                == 0
                ? 2
                : 1;
        ObjectDetectorOptionsParcel detectorOptions = new ObjectDetectorOptionsParcel(
                detectorMode,
                options.isMultipleResultsAllowed(),
                options.isClassificationAllowed(),
                app.toBundle()
        );
        // The returned status is ignored here; detect retries initialisation lazily if the
        // decoder's initialised flag is still clear.
        RemoteObjectDecoder.getInstance().initial(app.getAppContext(), detectorOptions);
        return objDetector;
    }

    @Override
    public SparseArray<MLObject> analyseFrame(MLFrame frame) {
        // Only this synchronous path rejects a null frame explicitly; asyncAnalyseFrame would fail
        // on frame.initialize() instead.
        if (frame == null) {
            throw new IllegalArgumentException("No frame found.");
        }

        // initialize must run before getFrame, which produces the frame actually sent to the
        // engine.
        frame.initialize();
        MLFrame logicFrame = frame.getFrame(false, true);
        // build the detector options
        int detectorMode = options.getAnalyzerType()
                == 0
                ? 2
                : 1;
        ObjectDetectorOptionsParcel detectorOptions = new ObjectDetectorOptionsParcel(
                detectorMode,
                options.isMultipleResultsAllowed(),
                options.isClassificationAllowed(),
                app.toBundle()
        );
        // The bundle passed to detect is built separately from the one embedded in the options
        // parcel.
        Bundle bundle = app.toBundle();
        List<ObjectDetectorParcel> engineRet = RemoteObjectDecoder.getInstance().detect(
                app.getAppContext(),
                bundle,
                logicFrame,
                detectorOptions
        );
        // convert the engine object to outer one
        List<MLObject> objects = MLObjectAnalyzer.convert(engineRet, detectorOptions);

        // Keys are 0..n-1 in engine result order, so three detected objects get keys 0, 1 and 2.
        // An empty or failed detection gives an empty array.
        SparseArray<MLObject> ret = new SparseArray<>();
        int id = 0;
        for (MLObject obj : objects) {
            ret.put(id, obj);
            id++;
        }
        return ret;
    }

    /**
     * Frame preparation and options are done on the calling thread; only the remote detect call
     * and the conversion run inside the task.
     */
    public Task<List<MLObject>> asyncAnalyseFrame(MLFrame frame) {
        frame.initialize();
        MLFrame mlFrame = frame.getFrame(false, true);
        int detectorMode = options.getAnalyzerType()
                == 0
                ? 2
                : 1;
        final ObjectDetectorOptionsParcel detectorOptions = new ObjectDetectorOptionsParcel(
                detectorMode,
                options.isMultipleResultsAllowed(),
                options.isClassificationAllowed(),
                app.toBundle()
        );

        return TaskUtils.runAsync(new Callable<List<MLObject>>() {
            @Override
            public List<MLObject> call() throws Exception {
                Bundle bundle = MLObjectAnalyzer.this.app.toBundle();
                List<ObjectDetectorParcel> engineRet = RemoteObjectDecoder.getInstance().detect(
                        app.getAppContext(),
                        bundle,
                        mlFrame,
                        detectorOptions
                );

                List<MLObject> objects = MLObjectAnalyzer.convert(engineRet, detectorOptions);
                return objects;
            }
        });
    }

    /**
     * Releases the process-wide decoder, so it affects every analyzer instance, not just this one.
     */
    public void stop() throws IOException {
        RemoteObjectDecoder.getInstance().release(app.getAppContext());
    }
}
