/*
 * Wraps a remote image segmentation engine behind an analyzer API. create returns one cached
 * analyzer per app key and setting pair, then prepares the shared decoder singleton and tries to
 * initialise it from the setting. analyseFrame and asyncAnalyseFrame each prepare the frame,
 * rebuild an options parcel from the stored setting, call the decoder's detect, and copy its masks
 * and bitmaps into an MLImageSegmentation. All analyzers share one decoder instance, so stop on
 * any of them releases the engine for all, and the next detect tries to initialise it again.
 */
package com.huawei.hms.mlsdk.imgseg;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IInterface;
import android.util.SparseArray;

import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskUtils;
import com.huawei.hms.ml.common.imgseg.ImageSegmentationDetectorParcel;
import com.huawei.hms.ml.common.imgseg.ImageSegmentationOptionsParcel;
import com.huawei.hms.mlsdk.common.AppSettingHolder;
import com.huawei.hms.mlsdk.common.MLAnalyzer;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.dynamic.IInitializer;
import com.huawei.hms.mlsdk.imgseg.client.RemoteImageSegmentationDecoder;
import com.huawei.hms.mlsdk.mlvision.ImageSegmentationInitializer;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class MLImageSegmentationAnalyzer extends MLAnalyzer<MLImageSegmentation> {
    private static final String TAG = "MLImageSegmentationAnalyzer";
    /**
     * Cache of analyzers keyed by the app's unique key plus the setting, so a later create with a
     * key that AppSettingHolder treats as equal returns the same instance.
     */
    private static Map<AppSettingHolder<MLImageSegmentationSetting>, MLImageSegmentationAnalyzer> appOptionDetectMap
            = new HashMap<>();

    /**
     * Captured once from app.toBundle() at construction and reused by every detect call, whereas
     * create builds a fresh bundle for each initial call.
     */
    private Bundle bundle;
    private MLApplication app;
    private MLImageSegmentationSetting options;

    private MLImageSegmentationAnalyzer(MLApplication app,
                                        MLImageSegmentationSetting options) {
        this.app = app;
        this.options = options;
        this.bundle = app.toBundle();
    }

    /**
     * Copies the detector's masks, foreground, grayscale and original bitmaps into a new result;
     * the options argument is not read.
     */
    private static MLImageSegmentation convert(
            ImageSegmentationDetectorParcel detector,
            ImageSegmentationOptionsParcel detectOptions) {
        byte[] masks = detector.masks;
        Bitmap foreground = detector.foreground;
        Bitmap grayscale = detector.grayscale;
        Bitmap original = detector.original;
        MLImageSegmentation res
                = new MLImageSegmentation(masks, foreground, grayscale, original);
        return res;
    }

    /**
     * Synchronized on the class so two concurrent callers cannot each build an analyzer for one
     * key. Prepare and initial run on every call, even when a cached analyzer is returned; initial
     * returns 0 at once if the decoder is already initialised. A failed initial is not reported
     * here, and detect retries it later.
     */
    public static synchronized MLImageSegmentationAnalyzer create(MLApplication app,
                                                                  MLImageSegmentationSetting options) {
        AppSettingHolder<MLImageSegmentationSetting> key
                = AppSettingHolder.create(app.getUniqueKey(), options);
        MLImageSegmentationAnalyzer tracker = appOptionDetectMap.get(key);
        if (null == tracker) {
            tracker = new MLImageSegmentationAnalyzer(app, options);
            appOptionDetectMap.put(key, tracker);
        }
        RemoteImageSegmentationDecoder.getInstance()
                .prepare(app.getAppContext());

        ImageSegmentationOptionsParcel extra = new ImageSegmentationOptionsParcel(
                options.getAnalyzerType(),
                options.isExact(), options.getScene(),
                app.toBundle(),
                1);
        // The delegate may be null if the dynamic module is not loaded; initial then returns -1
        // without throwing.
        IInitializer initializer = ImageSegmentationInitializer.getInstance();
        IInterface modulePlugin = initializer.getDynamicDelegate();
        RemoteImageSegmentationDecoder.getInstance()
                .initial(extra, initializer, modulePlugin);

        return tracker;
    }

    @Override
    public SparseArray<MLImageSegmentation> analyseFrame(final MLFrame frame) {
        if (null == frame) {
            throw new IllegalArgumentException("No frame found.");
        }
        frame.initialize();
        final MLFrame mlframe = frame.getFrame(false, true);
        ImageSegmentationOptionsParcel defaultExtra = new ImageSegmentationOptionsParcel(
                options.getAnalyzerType(),
                options.isExact(), options.getScene(),
                bundle,
                1);
        // Detect returns an empty parcel rather than null when the engine is unavailable, not
        // initialised or throws, so the copied fields may all be defaults.
        ImageSegmentationDetectorParcel detector = RemoteImageSegmentationDecoder.getInstance()
                .detect(app.getAppContext(),
                        bundle,
                        mlframe,
                        defaultExtra);
        SparseArray<MLImageSegmentation> res = new SparseArray<>();
        res.put(0, new MLImageSegmentation(detector.masks, detector.foreground,
                detector.grayscale,
                detector.original));
        return res;
    }

    /**
     * Asynchronously detects the frame object.
     *
     * @param frame the input frame.
     * @return the pending segmentation result.
     */
    public Task<MLImageSegmentation> asyncAnalyseFrame(final MLFrame frame) {
        // Frame preparation and the options parcel run on the caller's thread; a null frame throws
        // NullPointerException here, before any task is started. Only the remote detect call runs
        // on the IO task.
        frame.initialize();
        final MLFrame mlframe = frame.getFrame(false, true);
        // This local shadows the options field, so the setting is reached through this.options.
        final ImageSegmentationOptionsParcel options = new ImageSegmentationOptionsParcel(
                this.options.getAnalyzerType(),
                this.options.isExact(), this.options.getScene(),
                bundle,
                1);
        return TaskUtils.runIoAsync(new Callable<MLImageSegmentation>() {
            @Override
            public MLImageSegmentation call() throws Exception {
                ImageSegmentationDetectorParcel detector =
                        RemoteImageSegmentationDecoder.getInstance()
                                .detect(app.getAppContext(), bundle, mlframe, options);

                MLImageSegmentation res = MLImageSegmentation.getInstance();
                // Guards against a null parcel returned by the remote delegate; the instance from
                // getInstance is then returned without detection data.
                if (null == detector) {
                    return res;
                }
                res.masks = detector.masks;
                res.foreground = detector.foreground;
                res.grayscale = detector.grayscale;
                res.original = detector.original;
                return res;
            }
        });
    }


    /**
     * Stops a MLImageSegmentation. It can be called to release the occupied resources,
     * if it is no longer needed.
     */
    public void stop() throws IOException {
        // Clears the shared decoder's initialised flag and releases the adapter and initializer,
        // which affects every analyzer created through create.
        RemoteImageSegmentationDecoder.getInstance()
                .release(app.getAppContext());
    }

}
