package com.huawei.hms.mlsdk;

import com.huawei.hms.mlsdk.classification.MLImageClassificationAnalyzer;
import com.huawei.hms.mlsdk.classification.MLLocalClassificationAnalyzerSetting;
import com.huawei.hms.mlsdk.classification.MLRemoteClassificationAnalyzerSetting;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.document.MLDocumentAnalyzer;
import com.huawei.hms.mlsdk.document.MLDocumentSetting;
import com.huawei.hms.mlsdk.face.MLFaceAnalyzer;
import com.huawei.hms.mlsdk.face.MLFaceAnalyzerSetting;
import com.huawei.hms.mlsdk.face.face3d.ML3DFaceAnalyzer;
import com.huawei.hms.mlsdk.face.face3d.ML3DFaceAnalyzerSetting;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.huawei.hms.mlsdk.landmark.MLRemoteLandmarkAnalyzer;
import com.huawei.hms.mlsdk.landmark.MLRemoteLandmarkAnalyzerSetting;
import com.huawei.hms.mlsdk.objects.MLObjectAnalyzer;
import com.huawei.hms.mlsdk.objects.MLObjectAnalyzerSetting;
import com.huawei.hms.mlsdk.productvisionsearch.cloud.MLRemoteProductVisionSearchAnalyzer;
import com.huawei.hms.mlsdk.productvisionsearch.cloud.MLRemoteProductVisionSearchAnalyzerSetting;
import com.huawei.hms.mlsdk.text.MLLocalTextSetting;
import com.huawei.hms.mlsdk.text.MLRemoteTextSetting;
import com.huawei.hms.mlsdk.text.MLTextAnalyzer;

/**
 * ML factory to create detectors and analyzers. Provides apis to create
 * corresponding detectors and analyzers.
 */
public class MLAnalyzerFactory {
    /**
     * Default settings, built once when the class loads and shared by every factory instance. The
     * no-argument getters pass these same objects, so repeated calls hand the create methods an
     * identical setting.
     */
    private static MLRemoteLandmarkAnalyzerSetting remoteAnalyzerSetting =
            new MLRemoteLandmarkAnalyzerSetting.Factory().create();

    private static MLFaceAnalyzerSetting faceAnalyzerSetting =
            new MLFaceAnalyzerSetting.Factory().create();

    private static ML3DFaceAnalyzerSetting face3dAnalyzerSetting =
            new ML3DFaceAnalyzerSetting.Factory().create();

    private static MLLocalTextSetting localTextSetting = new MLLocalTextSetting.Factory().create();

    private static MLRemoteTextSetting remoteTextSetting = new MLRemoteTextSetting.Factory().create();

    private static MLDocumentSetting fileConfig = new MLDocumentSetting.Factory().create();

    private static MLLocalClassificationAnalyzerSetting localClassificationSetting =
            new MLLocalClassificationAnalyzerSetting.Factory().create();

    private static MLRemoteClassificationAnalyzerSetting remoteClassificationSetting =
            new MLRemoteClassificationAnalyzerSetting.Factory().create();

    private static MLObjectAnalyzerSetting objectSetting =
            new MLObjectAnalyzerSetting.Factory().create();

    private static MLImageSegmentationSetting imgsegSetting =
            new MLImageSegmentationSetting.Factory().create();

    private static MLRemoteProductVisionSearchAnalyzerSetting remoteProductVisionSearchSetting =
            new MLRemoteProductVisionSearchAnalyzerSetting.Factory().create();
    /**
     * Every analyzer this factory creates is bound to this application.
     */
    private final MLApplication application;

    private final MLSharedPreferenceStore spStore;

    /**
     * Package-private, so callers outside the package go through getInstance.
     */
    MLAnalyzerFactory(MLApplication application) {
        this.application = application;
        // The statistics store is looked up once per factory, for the same application the
        // analyzers use.
        this.spStore = MLSharedPreferenceStore.getAppStore(application);
    }

    /**
     * Obtains the MLAnalyzerFactory instance for the default MLApplication.
     *
     * @return MLAnalyzerFactory
     */
    public static MLAnalyzerFactory getInstance() {
        // Uses the default MLApplication; same as calling
        // getInstance(MLApplication.getInstance()).
        return getInstance(MLApplication.getInstance());
    }

    /**
     * Obtains the MLAnalyzerFactory instance.
     *
     * @param application
     *            A valid MLApplication instance.
     * @return MLAnalyzerFactory
     */
    public static MLAnalyzerFactory getInstance(MLApplication application) {
        // Returns a new factory on each call rather than a shared one. This is cheap because the
        // default settings are static and only the store lookup runs per instance.
        return new MLAnalyzerFactory(application);
    }

    /**
     * Create a 3D face detector
     *
     * @return ML3DFaceAnalyzer
     */
    public ML3DFaceAnalyzer get3DFaceAnalyzer() {
        return ML3DFaceAnalyzer.create(this.application, face3dAnalyzerSetting);
    }

    /**
     * Create a 3D face detector
     *
     * @param face3dAnalyzerSetting
     *            A user-defined 3D face analyzer configurator.
     * @return ML3DFaceAnalyzer
     */
    public ML3DFaceAnalyzer get3DFaceAnalyzer(ML3DFaceAnalyzerSetting face3dAnalyzerSetting) {
        // The parameter shadows the static default of the same name, so this passes the caller's
        // setting, not the default.
        return ML3DFaceAnalyzer.create(this.application, face3dAnalyzerSetting);
    }

    /**
     * Create a detector for face detection.
     *
     * @return MLFaceAnalyzer
     */
    public MLFaceAnalyzer getFaceAnalyzer() {
        return MLFaceAnalyzer.create(this.application, faceAnalyzerSetting);
    }

    /**
     * Create a detector for face detection.
     *
     * @param faceAnalyzerSetting
     *            A user-defined face analyzer configurator.
     * @return MLFaceAnalyzer
     */
    public MLFaceAnalyzer getFaceAnalyzer(MLFaceAnalyzerSetting faceAnalyzerSetting) {
        // As in get3DFaceAnalyzer, the argument shadows the static default here and in the other
        // one-argument getters, so the caller's setting is what gets passed.
        return MLFaceAnalyzer.create(this.application, faceAnalyzerSetting);
    }

    /**
     * Create image segmentation detector
     *
     * @return MLImageSegmentationAnalyzer
     */
    public MLImageSegmentationAnalyzer getImageSegmentationAnalyzer() {
        return MLImageSegmentationAnalyzer.create(this.application, imgsegSetting);
    }

    /**
     * Create a detector for image segmentation detection.
     *
     * @param imgsegSetting
     *            A user-defined image segmentation context.
     * @return MLImageSegmentationAnalyzer
     */
    public MLImageSegmentationAnalyzer getImageSegmentationAnalyzer(
            MLImageSegmentationSetting imgsegSetting) {
        return MLImageSegmentationAnalyzer.create(this.application, imgsegSetting);
    }

    /**
     * MLImageClassificationAnalyzer for on-device image classification
     *
     * @return MLImageClassificationAnalyzer
     */
    public MLImageClassificationAnalyzer getLocalImageClassificationAnalyzer() {
        // The classification create overload caches one analyzer per application key and setting,
        // so repeated calls with the default setting return the same instance. It also prepares
        // and initializes the shared on-device labeler again on every call.
        return MLImageClassificationAnalyzer.create(this.application, localClassificationSetting);
    }

    /**
     * MLImageClassificationAnalyzer for on-device image classification
     *
     * @param localClassificationSetting
     *            A user-defined MLLocalClassificationAnalyzerSetting
     * @return MLImageClassificationAnalyzer
     */
    public MLImageClassificationAnalyzer getLocalImageClassificationAnalyzer(
        MLLocalClassificationAnalyzerSetting localClassificationSetting) {
        return MLImageClassificationAnalyzer.create(this.application, localClassificationSetting);
    }

    /**
     * Create a detector for object detection.
     *
     * @return MLObjectAnalyzer
     */
    public MLObjectAnalyzer getLocalObjectAnalyzer() {
        return MLObjectAnalyzer.create(this.application, objectSetting);
    }

    /**
     * Create a detector for object detection.
     *
     * @param objectSetting
     *            A user-defined object detection context.
     * @return MLObjectAnalyzer
     */
    public MLObjectAnalyzer getLocalObjectAnalyzer(MLObjectAnalyzerSetting objectSetting) {
        return MLObjectAnalyzer.create(this.application, objectSetting);
    }

    /**
     * Get local analyzer for text recognition, return the text in the image and all
     * complete sentences composed by them.
     *
     * @return MLTextAnalyzer
     */
    public MLTextAnalyzer getLocalTextAnalyzer() {
        // Only the local setting is passed: the remote slot is null and the flag is true, the
        // mirror image of getRemoteTextAnalyzer.
        return MLTextAnalyzer.create(this.application, localTextSetting, null, true);
    }

    /**
     * Get local analyzer for text recognition, return the text in the image and all
     * complete sentences composed by them.
     *
     * @param localTextSetting
     *            A user-defined MLLocalTextSetting
     * @return MLTextAnalyzer
     */
    public MLTextAnalyzer getLocalTextAnalyzer(MLLocalTextSetting localTextSetting) {
        return MLTextAnalyzer.create(this.application, localTextSetting, null, true);
    }
    
    /**
     * Get remote document detector，Used to identify images.
     *
     * @return MLDocumentAnalyzer
     */
    public MLDocumentAnalyzer getRemoteDocumentAnalyzer() {
        return MLDocumentAnalyzer.create(this.application, fileConfig);
    }

    /**
     * Get remote document detector，Used to identify images.
     *
     * @param fileConfig documentconfiguration
     * @return MLDocumentAnalyzer
     */
    public MLDocumentAnalyzer getRemoteDocumentAnalyzer(MLDocumentSetting fileConfig) {
        return MLDocumentAnalyzer.create(this.application, fileConfig);
    }

    /**
     * MLImageClassificationAnalyzer for remote image classification
     *
     * @return MLImageClassificationAnalyzer
     */
    public MLImageClassificationAnalyzer getRemoteImageClassificationAnalyzer() {
        // Returns the cached remote analyzer for this application and the default setting if one
        // already exists.
        return MLImageClassificationAnalyzer.create(this.application, remoteClassificationSetting);
    }

    /**
     * MLImageClassificationAnalyzer for remote image classification
     *
     * @param remoteClassificationSetting
     *            A user-defined MLRemoteClassificationAnalyzerSetting
     * @return MLImageClassificationAnalyzer
     */
    public MLImageClassificationAnalyzer getRemoteImageClassificationAnalyzer(
            MLRemoteClassificationAnalyzerSetting remoteClassificationSetting) {
        return MLImageClassificationAnalyzer.create(this.application, remoteClassificationSetting);
    }

    /**
     * Get remote landmark detector, used to identify images and return the
     * landmarks in the image.
     *
     * @return MLRemoteLandmarkAnalyzer
     */
    public MLRemoteLandmarkAnalyzer getRemoteLandmarkAnalyzer() {
        return MLRemoteLandmarkAnalyzer.create(this.application, remoteAnalyzerSetting);
    }

    /**
     * Get remote landmark detector, used to identify images and return the
     * landmarks in the image.
     *
     * @param remoteAnalyzerSetting
     *            A user-defined MLRemoteLandmarkAnalyzerSetting
     * @return MLRemoteLandmarkAnalyzer
     */
    public MLRemoteLandmarkAnalyzer getRemoteLandmarkAnalyzer(
            MLRemoteLandmarkAnalyzerSetting remoteAnalyzerSetting) {
        return MLRemoteLandmarkAnalyzer.create(this.application, remoteAnalyzerSetting);
    }

    /**
     * Obtains a remote analyzer, which is used to detect the product category in an
     * image and the line object belonging to the category.
     *
     * @return MLRemoteProductVisionSearchAnalyzer
     */
    public MLRemoteProductVisionSearchAnalyzer getRemoteProductVisionSearchAnalyzer() {
        return MLRemoteProductVisionSearchAnalyzer.create(this.application,
                remoteProductVisionSearchSetting);
    }

    /**
     * Obtains a remote analyzer, which is used to detect the product category in an
     * image and the line object belonging to the category.
     *
     * @param remoteProductVisionSearchSetting
     *            An instance of {@link MLRemoteProductVisionSearchAnalyzerSetting}.
     * @return MLRemoteProductVisionSearchAnalyzer
     */
    public MLRemoteProductVisionSearchAnalyzer getRemoteProductVisionSearchAnalyzer(
            MLRemoteProductVisionSearchAnalyzerSetting remoteProductVisionSearchSetting) {
        return MLRemoteProductVisionSearchAnalyzer.create(this.application,
                remoteProductVisionSearchSetting);
    }

    /**
     * Get remote text recognizer, and return the text in the image and all complete
     * sentences composed by them.
     *
     * @return MLTextAnalyzer
     */
    public MLTextAnalyzer getRemoteTextAnalyzer() {
        // Only the remote setting is passed: the local slot is null and the flag is false.
        return MLTextAnalyzer.create(this.application, null, remoteTextSetting, false);
    }

    /**
     * Get remote text recognizer, and return the text in the image and all complete
     * sentences composed by them.
     *
     * @param remoteTextSetting
     *            A user-defined MLRemoteTextSetting
     * @return MLTextAnalyzer
     */
    public MLTextAnalyzer getRemoteTextAnalyzer(MLRemoteTextSetting remoteTextSetting) {
        return MLTextAnalyzer.create(this.application, null, remoteTextSetting, false);
    }

    /**
     * Check the permission status of collecting statistics.
     *
     * @return true if permission is granted, false otherwise.
     */
    public boolean isStatisticsAllowed() {
        // Reads the store obtained for this factory's application.
        return spStore.isStatisticsAllowed();
    }

    /**
     * Set the permission status of collecting statistics.
     *
     * @param isAllow permission or not.
     */
    public void setStatisticsAllowed(boolean isAllow) {
        // Writes to the same store that isStatisticsAllowed reads.
        spStore.setStatisticsAllowed(isAllow);
    }
}
