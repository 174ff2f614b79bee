/*
 * Puts either an on-device or a cloud image labeler behind one analyzer and caches analyzers per
 * application and setting. Each create overload looks up a static map and builds a new analyzer
 * only when no entry matches. The local overload also prepares and initializes the
 * RemoteOnDeviceImageLabeler singleton on every call. analyseFrame and asyncAnalyseFrame
 * initialize the frame, then hand the frame's bitmap to the cloud labeler or a scaled frame to the
 * on-device labeler, and stop closes whichever labeler is set.
 */
package com.huawei.hms.mlsdk.classification;

import android.util.SparseArray;

import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.hms.common.Preconditions;
import com.huawei.hms.ml.common.label.ImageLabelerOptionsParcel;
import com.huawei.hms.mlsdk.classification.internal.client.NativeCloudImageLabeler;
import com.huawei.hms.mlsdk.classification.internal.client.NativeOnDeviceImageLabeler;
import com.huawei.hms.mlsdk.classification.internal.client.RemoteOnDeviceImageLabeler;
import com.huawei.hms.mlsdk.common.AppSettingHolder;
import com.huawei.hms.mlsdk.common.MLAnalyzer;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLFrame;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Image classifier, used to identify the objects contained in the image and
 * return the classification name or category.
 */
public class MLImageClassificationAnalyzer extends MLAnalyzer<MLImageClassification> {
    /**
     * Type of the image classifier on device.
     */
    public static final int TYPE_LOCAL = 0;

    /**
     * Type of the image classifier on cloud.
     */
    public static final int TYPE_REMOTE = 1;

    /**
     * Cache of on-device analyzers. Nothing here removes entries, so repeated create calls with an
     * equal key return the same instance.
     */
    private static Map<AppSettingHolder<MLLocalClassificationAnalyzerSetting>, MLImageClassificationAnalyzer>
            localClassificationMap = new HashMap<>();

    /**
     * Cache of cloud analyzers, filled only by the remote create overload and guarded by the same
     * class lock as the local cache, since both create methods are static synchronized.
     */
    private static Map<AppSettingHolder<MLRemoteClassificationAnalyzerSetting>, MLImageClassificationAnalyzer>
            remoteClassificationMap = new HashMap<>();

    /**
     * Null for analyzers built by the remote create overload.
     */
    private final NativeOnDeviceImageLabeler onDeviceImageLabeler;

    /**
     * Null for analyzers built by the local create overload; when set, it takes precedence in
     * analyseFrame and asyncAnalyseFrame.
     */
    private final NativeCloudImageLabeler cloudImageLabeler;

    private final int type;

    private MLImageClassificationAnalyzer(NativeOnDeviceImageLabeler onDeviceImageLabeler,
            NativeCloudImageLabeler cloudImageLabeler) {
        // Rejects the case where both labelers are null, so the final throw in the analyse methods
        // cannot be reached through the create methods.
        Preconditions.checkArgument(onDeviceImageLabeler != null || cloudImageLabeler != null,
                "One of on-device, cloud or on-device AutoML image labeler should be set.");
        this.onDeviceImageLabeler = onDeviceImageLabeler;
        this.cloudImageLabeler = cloudImageLabeler;
        // A set cloud labeler gives TYPE_REMOTE (1); otherwise the type is TYPE_LOCAL (0).
        this.type = (cloudImageLabeler != null) ? TYPE_REMOTE : TYPE_LOCAL;
    }

    /**
     * Create image classifier on device with specified configurator.
     *
     * @param context
     *            A valid MLApplication.
     * @param setting
     *            Configurator for image classification on device.
     * @return : onDeviceImageLabeler
     */
    public synchronized static MLImageClassificationAnalyzer create(MLApplication context,
            MLLocalClassificationAnalyzerSetting setting) {
        // The key pairs the application's unique key with the setting, so two applications with
        // equal settings get separate analyzers.
        AppSettingHolder<MLLocalClassificationAnalyzerSetting> scopeKey =
                AppSettingHolder.create(context.getUniqueKey(), setting);
        MLImageClassificationAnalyzer onDeviceImageLabeler = localClassificationMap.get(scopeKey);
        if (onDeviceImageLabeler == null) {
            onDeviceImageLabeler = new MLImageClassificationAnalyzer(
                    new NativeOnDeviceImageLabeler(context.getAppContext(), setting, context.toBundle()), null);
            localClassificationMap.put(scopeKey, onDeviceImageLabeler);
        }

        // Runs on every call, including cache hits, so the shared on-device service is prepared
        // again each time create is called.
        RemoteOnDeviceImageLabeler.getInstance().prepare(context.getAppContext());

        // The initialize parcel takes its minimum possibility from the setting passed to this
        // call. For example, a setting built with setMinAcceptablePossibility(0.7f) sends 0.7
        // here.
        ImageLabelerOptionsParcel frameParcel = new ImageLabelerOptionsParcel(setting.getMinAcceptablePossibility(), context.toBundle());
        RemoteOnDeviceImageLabeler.getInstance().initialize(context.getAppContext(), frameParcel);
        return onDeviceImageLabeler;
    }

    /**
     * Create image classifier on cloud with specified configurator.
     *
     * @param context
     *            A valid MLApplication.
     * @param setting
     *            Configurator for image classification on cloud.
     * @return : cloudImageLabeler
     */
    public synchronized static MLImageClassificationAnalyzer create(MLApplication context,
            MLRemoteClassificationAnalyzerSetting setting) {
        AppSettingHolder<MLRemoteClassificationAnalyzerSetting> scopeKey =
                AppSettingHolder.create(context.getUniqueKey(), setting);
        MLImageClassificationAnalyzer cloudImageLabeler = remoteClassificationMap.get(scopeKey);
        if (cloudImageLabeler == null) {
            cloudImageLabeler =
                    new MLImageClassificationAnalyzer(null, new NativeCloudImageLabeler(context, setting));
            remoteClassificationMap.put(scopeKey, cloudImageLabeler);
        }
        return cloudImageLabeler;
    }

    @Override
    public SparseArray<MLImageClassification> analyseFrame(MLFrame frame) {
        // A null frame fails before any labeler is touched.
        if (frame == null) {
            throw new IllegalArgumentException("Missing frame.");
        }
        // The frame must be initialized before getFrame or readBitmap is called on it.
        frame.initialize();
        // The scaled frame is what the on-device path receives, while the cloud path reads the
        // bitmap of the original frame.
        MLFrame scaledFrame = frame.getFrame(false, true);
        if (cloudImageLabeler != null) {
            return cloudImageLabeler.analyseFrame(frame.readBitmap());
        } else if (onDeviceImageLabeler != null) {
            return onDeviceImageLabeler.analyseFrame(scaledFrame);
        }
        throw new IllegalArgumentException("Missing analyzer");
    }

    /**
     * Same routing as analyseFrame, but it returns a Task of a list instead of a SparseArray.
     */
    public Task<List<MLImageClassification>> asyncAnalyseFrame(MLFrame frame) {
        if (frame == null) {
            throw new IllegalArgumentException("Missing frame.");
        }
        frame.initialize();
        MLFrame scaledFrame = frame.getFrame(false, true);
        if (cloudImageLabeler != null) {
            return cloudImageLabeler.asyncAnalyseFrame(frame.readBitmap());
        } else if (onDeviceImageLabeler != null) {
            return onDeviceImageLabeler.asyncAnalyseFrame(scaledFrame);
        }
        throw new IllegalArgumentException("Missing analyzer");
    }

    /**
     * Returns TYPE_LOCAL or TYPE_REMOTE, fixed when the analyzer is constructed.
     */
    public int getAnalyzerType() {
        return type;
    }

    /**
     * Only one labeler is non-null per instance, so in practice one close call runs and any
     * IOException it raises reaches the caller.
     */
    public void stop() throws IOException {
        if (onDeviceImageLabeler != null) {
            onDeviceImageLabeler.close();
        }
        if (cloudImageLabeler != null) {
            cloudImageLabeler.close();
        }
    }

    /**
     * Determines the type of image classifier, including image classification on
     * device and on cloud.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface ImageClassificationType {
    }
}
