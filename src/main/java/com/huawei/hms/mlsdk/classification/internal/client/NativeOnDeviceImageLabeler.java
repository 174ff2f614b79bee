/*
 * Classifies an MLFrame on the device by handing it to the shared RemoteOnDeviceImageLabeler
 * singleton and converting the returned label parcels into MLImageClassification objects. Options
 * are fixed at construction from the setting's minimum possibility and a caller bundle. Each call
 * copies the frame's size, format, rotation, raw bytes and bitmap into a parcel. analyseFrame runs
 * synchronously and keys the results by index; asyncAnalyseFrame runs the same work as a task.
 * close releases the shared singleton.
 */
package com.huawei.hms.mlsdk.classification.internal.client;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskUtils;
import com.huawei.hms.ml.common.label.ImageLabelParcel;
import com.huawei.hms.ml.common.label.ImageLabelerFrameParcel;
import com.huawei.hms.ml.common.label.ImageLabelerOptionsParcel;
import com.huawei.hms.mlsdk.classification.MLImageClassification;
import com.huawei.hms.mlsdk.classification.MLLocalClassificationAnalyzerSetting;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * NativeOnDeviceImageLabeler internal api.
 *
 * @hide
 */
public class NativeOnDeviceImageLabeler {

    private final Context mContext;

    private ImageLabelerOptionsParcel optionsParcel;


    public NativeOnDeviceImageLabeler(Context context, MLLocalClassificationAnalyzerSetting setting, Bundle bundle) {
        this.mContext = context;
        // Built once and passed unchanged to every detection, including the first call that
        // initializes the remote labeler.
        optionsParcel = new ImageLabelerOptionsParcel(setting.getMinAcceptablePossibility(),bundle);

    }

    private static ImageLabelerFrameParcel convert(MLFrame frame) {
        ImageLabelerFrameParcel frameParcel = new ImageLabelerFrameParcel();
        // The rotation sent to the delegate is the frame's quadrant value.
        MLFrame.Property property = frame.acquireProperty();
        frameParcel.width = property.getWidth();
        frameParcel.height = property.getHeight();
        frameParcel.format = property.getFormatType();
        frameParcel.rotation = property.getQuadrant();

        ByteBuffer byteBuffer = frame.getByteBuffer();
        // Raw bytes are copied only when the frame has a byte buffer; the bitmap is attached in
        // every case, so a parcel may carry either or both.
        if (byteBuffer != null) {
            frameParcel.bytes = byteBuffer.array();
        }
        frameParcel.bitmap = frame.readBitmap();
        return frameParcel;
    }

    private List<MLImageClassification> getClassifications(MLFrame in) {
        // The application's state is sent with each detection as a bundle, separate from the
        // options bundle.
        Bundle bundle = MLApplication.getInstance().toBundle();

        // Call remote interface to get labels.
        List<ImageLabelParcel> labels = RemoteOnDeviceImageLabeler.getInstance().detectWithBitmap(mContext,
                bundle, convert(in), optionsParcel);
        // The singleton returns an empty list when the module is unavailable or fails, and the
        // delegate may return null; both reach the caller as an empty result.
        if (labels == null) {
            return new ArrayList<>();
        }

        // Convert the label parcels to classifications
        List<MLImageClassification> labelList = new ArrayList<>();
        for (int i = 0; i < labels.size(); i++) {
            ImageLabelParcel labelParcel = labels.get(i);
            // Label text and confidence are copied as returned, with no extra threshold filtering
            // here.
            MLImageClassification clas = new MLImageClassification(labelParcel.text, labelParcel.confidence, "");
            labelList.add(clas);
        }
        return labelList;
    }

    /**
     * Detect the input image, return the detected classifications.
     *
     * @param in The input image.
     * @return The detected classifications.
     */
    public SparseArray<MLImageClassification> analyseFrame(MLFrame in) {
        SparseArray<MLImageClassification> sparseArray = new SparseArray<>();
        List<MLImageClassification> classifications = getClassifications(in);
        for (int i = 0; i < classifications.size(); i++) {
            sparseArray.put(i, classifications.get(i));
        }
        return sparseArray;
    }

    /**
     * Detect the input image, return the detected classifications.
     *
     * @param in The input image.
     * @return The detected classifications.
     */
    public Task<List<MLImageClassification>> asyncAnalyseFrame(final MLFrame in) {
        // Uses the general async executor, unlike the cloud labeler, which uses the IO executor.
        return TaskUtils.runAsync(new Callable<List<MLImageClassification>>() {
            @Override
            public List<MLImageClassification> call() throws Exception {
                return getClassifications(in);
            }
        });
    }

    /**
     * Release the resource and destroy native detector.
     */
    public void close() {
        // The labeler is a process-wide singleton, so closing any one instance destroys the shared
        // delegate and resets its initialized flag for every other instance; their next detection
        // initializes it again.
        RemoteOnDeviceImageLabeler.getInstance().release(mContext);
    }
}
