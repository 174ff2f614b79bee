/*
 * Serves the public model-management calls (download, delete, list, locate, check) by tying
 * together a condition checker, a downloader, a file manager and a config store that all share one
 * context reference and one strategy provider. downloadModel queries the cloud for model info,
 * decides from the stored config whether a new copy is needed, downloads to a temp file, checks it
 * against the expected hash, moves it into place and then writes the config with the hash of the
 * stored content. Reads hold the read lock and changes hold the write lock of one read/write lock,
 * so a download or delete blocks lookups until it finishes. Failures are raised as MLException
 * with numeric codes: 2 for download, save, config or delete failures, 3 for unmet conditions, 5
 * for a bad class name, 7 for a model that is not downloaded or a type that cannot be used, 8 for
 * a download already running, 18 for a failed integrity check.
 */
package com.huawei.hms.mlsdk.model.download.impl;

import android.content.Context;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.mlsdk.model.download.MLModelDownloadListener;
import com.huawei.hms.mlsdk.model.download.MLModelDownloadStrategy;
import com.huawei.hms.mlsdk.model.download.MLRemoteModel;
import com.huawei.hms.mlsdk.model.download.okhttp.DownloadEventReporter;
import com.huawei.hms.mlsdk.model.download.strategy.ModelStrategyProvider;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ModelManagerDelegate {
    private ModelFileManager fileManager;
    private ModelConfigManager configStore;
    private ModelDownloadManager downloader;
    private ModelDownloadConditionChecker conditionChecker;
    /**
     * Guards the config store and model files: the write lock is held for the whole download or
     * delete, and the read lock for lookups.
     */
    private final ReadWriteLock lock;

    /**
     * The same WeakReference and ModelStrategyProvider go to all managers, so they resolve the
     * same folder and strategy for a given model.
     */
    public ModelManagerDelegate(Context paramContext) {
        this.lock = new ReentrantReadWriteLock();

        WeakReference weakReference = new WeakReference<>(paramContext);
        ModelStrategyProvider modelStrategyProvider = new ModelStrategyProvider();
        this.conditionChecker = new ModelDownloadConditionChecker(weakReference);
        this.fileManager = new ModelFileManager(weakReference, modelStrategyProvider);
        this.configStore = new ModelConfigManager(weakReference, modelStrategyProvider);
        this.downloader = new ModelDownloadManager(weakReference, modelStrategyProvider);
    }

    /**
     * Returns true when the model is not downloaded, has no stored config, or the config store
     * reports a newer version in the response; it returns false only when a stored copy exists and
     * is current.
     */
    private boolean needsDownload(MLRemoteModel remoteModel, ModelResponse response) throws MLException {
        String prefix;
        String message;
        // Called from downloadModel while the write lock is held; isModelDownloaded then takes the
        // read lock, which ReentrantReadWriteLock allows for the thread that holds the write lock.
        if (!this.isModelDownloaded(remoteModel).booleanValue()) {
            prefix = "the model: ";
        } else {
            Map<String, String> config = this.configStore.getNonEmptyConfig(remoteModel);
            if (config == null) {
                prefix = "The model: ";
            } else if (config.isEmpty()) {
                prefix = "The model: ";
            } else if (!(this.configStore.isVersionUpdateNeeded(remoteModel, response, config))) {
                return false;
            } else {
                prefix = "The model: ";
            }
        }

        message = prefix + remoteModel.getModelName() + " not download already";
        SmartLog.w("MLSDK_MODEL_ModelManagerDelegate", message);
        return true;
    }

    /**
     * Always returns null; any failure is thrown, with code 7 when no config is stored and code 2
     * when deletion fails.
     */
    public Void deleteModel(MLRemoteModel remoteModel) throws MLException {
        try {
            SmartLog.i("MLSDK_MODEL_ModelManagerDelegate", "start deleteModel: " + remoteModel.getModelName());
            this.lock.writeLock().lock();
            Map<String, String> config = this.configStore.getNonEmptyConfig(remoteModel);
            if (config == null || config.isEmpty()) {
                SmartLog.i("MLSDK_MODEL_ModelManagerDelegate",
                        "The model: " + remoteModel.getModelName() + " not download already");
                throw new MLException("The model not download already", 7);
            } else if (this.fileManager.deleteModelFile(remoteModel, config)) {
                if (!(this.configStore.deleteConfig(remoteModel))) {
                    SmartLog.e("MLSDK_MODEL_ModelManagerDelegate", "Delete config failed");
                    throw new MLException("Delete model file failed", 2);
                } else {
                    SmartLog.i("MLSDK_MODEL_ModelManagerDelegate", "finish deleteModel: " + remoteModel.getModelName());
                    return null;
                }
            } else {
                SmartLog.e("MLSDK_MODEL_ModelManagerDelegate", "Delete model file failed");
                throw new MLException("Delete model file failed", 2);
            }
        } finally {
            this.lock.writeLock().unlock();
        }
    }

    /**
     * Returns null both when the stored copy is current and after a successful download; every
     * failure throws and, once the download has run, is reported to the event reporter under the
     * resolved HA field.
     */
    public Void downloadModel(MLRemoteModel remoteModel, MLModelDownloadStrategy strategy,
            MLModelDownloadListener listener) throws MLException {
        SmartLog.i("MLSDK_MODEL_ModelManagerDelegate", "start download: " + remoteModel.getModelName());
        // This check is made before the write lock is taken, so a second call for the same model
        // is rejected at once instead of waiting.
        if (this.downloader.isDownloading(remoteModel)) {
            SmartLog.w("MLSDK_MODEL_ModelManagerDelegate",
                    "The Model: " + remoteModel.getModelName() + " already in the download progress");
            throw new MLException("The model is already in the download process", 8);
        } else if (this.conditionChecker.canDownload(strategy)) {
            try {
                this.lock.writeLock().lock();
                ModelResponse response = this.downloader.queryModelInfo(remoteModel, strategy.getRegionCountry());
                // A failed query is only reported and the flow continues; a null response is
                // passed on to the later steps unchanged.
                if (response != null && !response.isSuccessful()) {
                    SmartLog.e("MLSDK_MODEL_ModelManagerDelegate", "Failed to query model information from the cloud");
                    this.downloader.reportRequestFailure(remoteModel, response);
                }

                // An empty or missing value falls back to "ModelDownload" so that success and
                // failure reports always carry a field.
                String haField = this.downloader.resolveHaField(remoteModel, response);
                if (haField == null || haField.isEmpty()) {
                    SmartLog.w("MLSDK_MODEL_ModelManagerDelegate", "download getHaField failed, use default value");
                    haField = "ModelDownload";
                }

                if (!(this.needsDownload(remoteModel, response))) {
                    SmartLog.i("MLSDK_MODEL_ModelManagerDelegate",
                            "download model: " + remoteModel.getModelName() + " no need download");
                    return null;
                } else {
                    DownloadEventReporter reporter = new DownloadEventReporter();
                    HttpDownloadListener downloadListener = new HttpDownloadListener(listener);
                    // The model file is read from the listener as soon as this call returns; null
                    // there means no file was received and the download counts as failed with code
                    // 2.
                    this.downloader.downloadModel(remoteModel, downloadListener, response);
                    File modelFile = downloadListener.getModelFile();
                    if (modelFile == null) {
                        reporter.reportFailure(haField, String.valueOf(2));
                        SmartLog.e("MLSDK_MODEL_ModelManagerDelegate", "Download model file failed");
                        throw new MLException("Download model file failed", 2);
                    }
                    // The temp file is checked against the hash from the config store before it is
                    // moved, so a bad download never replaces the stored model; on mismatch the
                    // temp file is deleted and code 18 is raised.
                    String originHash = this.configStore.getOriginHash(remoteModel, response);
                    if (!this.fileManager.checkIntegrity(modelFile, originHash)) {
                        this.fileManager.deleteTempFile(modelFile);
                        reporter.reportFailure(haField, String.valueOf(18));
                        SmartLog.e("MLSDK_MODEL_ModelManagerDelegate",
                                "The model downloaded from the cloud side, integrity check failed");
                        throw new MLException(
                                "The model downloaded from the cloud side, integrity check failed", 18);
                    }
                    // The hash returned here is computed over the stored content, which may be an
                    // unpacked folder, and it is what addConfig records.
                    String hashCode = this.fileManager.saveModelFile(remoteModel, modelFile);
                    if (hashCode == null || hashCode.isEmpty()) {
                        reporter.reportFailure(haField, String.valueOf(2));
                        SmartLog.e("MLSDK_MODEL_ModelManagerDelegate", "Failed to save the model file");
                        throw new MLException("Failed to save the model file", 2);
                    } else {
                        // Config is written only after the files are in place, so a failure here
                        // leaves new files on disk with the old or no config, reported as code 2.
                        if (!this.configStore.addConfig(remoteModel, hashCode, response)) {
                            reporter.reportFailure(haField, String.valueOf(2));
                            SmartLog.e("MLSDK_MODEL_ModelManagerDelegate", "Failed to update the model config");
                            throw new MLException("Failed to update the model config", 2);
                        }
                        reporter.reportSuccess(haField);

                        SmartLog.i("MLSDK_MODEL_ModelManagerDelegate", "finish download: " + remoteModel.getModelName());
                        return null;
                    }
                }
            } finally {
                this.lock.writeLock().unlock();
            }
        } else {
            SmartLog.e("MLSDK_MODEL_ModelManagerDelegate", "The download conditions are not met");
            throw new MLException("The download conditions are not met", 3);
        }
    }

    /**
     * The result set comes from the type's "ModelManager" class, which turns the stored config for
     * that model type into model objects.
     */
    public <T extends MLRemoteModel> Set<T> getModels(Class<T> modelClass) throws MLException {
        try {
            SmartLog.i("MLSDK_MODEL_ModelManagerDelegate", "start getModels: " + modelClass.getName());
            this.lock.readLock().lock();
            String className = modelClass.getName();
            MLRemoteModel remoteModel;
            try {
                // Builds a throwaway instance through the private String constructor with "" as
                // the name, only so the config store can find the config for this model type.
                Constructor<?> constructor = Class.forName(className).getDeclaredConstructor(String.class);
                constructor.setAccessible(true);
                remoteModel = (MLRemoteModel) constructor.newInstance("");
                constructor.setAccessible(false);
            } catch (ClassNotFoundException | IllegalAccessException | InstantiationException
                    | NoSuchMethodException | InvocationTargetException e) {
                SmartLog.e("MLSDK_MODEL_ModelManagerDelegate", "getModels failed: " + e.getMessage());
                throw new MLException("getModels failed: " + e.getMessage(), 7);
            }
            // A null map means the type is unknown to the config store (code 7); an empty map is
            // passed on to the manager.
            Map<String, String> config = this.configStore.getAllConfig(remoteModel);
            if (config == null) {
                throw new MLException("The specificed model type not found", 7);
            }
            int lastDotIndex = className.lastIndexOf(".");
            if (lastDotIndex == -1) {
                SmartLog.e("MLSDK_MODEL_ModelManagerDelegate", "Invalid className: " + className);
                throw new MLException("GetModels invalid className", 5);
            }
            // The manager class lives in the model class's package under the name "ModelManager".
            String managerClassName = className.substring(0, lastDotIndex + 1) + "ModelManager";
            RemoteModelManagerInterface modelManager;
            try {
                // Class.newInstance needs a no-argument constructor that can be called; the
                // checked reflection failures are turned into code 7.
                modelManager = (RemoteModelManagerInterface) Class.forName(managerClassName).newInstance();
            } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
                SmartLog.e("MLSDK_MODEL_ModelManagerDelegate", "getModels failed: " + e.getMessage());
                throw new MLException("getModels failed: " + e.getMessage(), 7);
            }

            SmartLog.i("MLSDK_MODEL_ModelManagerDelegate", "finish getModels: " + modelClass.getName());
            return modelManager.getDownloadedModels(config);
        } finally {
            this.lock.readLock().unlock();
        }
    }

    /**
     * Requires stored config for the model (code 7 otherwise) and returns a File for the computed
     * path without checking that it exists.
     */
    public File getRecentModelFile(MLRemoteModel remoteModel) throws MLException {
        try {
            SmartLog.i("MLSDK_MODEL_ModelManagerDelegate", "start getRecentModelFile: " + remoteModel.getModelName());
            this.lock.readLock().lock();
            Map<String, String> config = this.configStore.getNonEmptyConfig(remoteModel);
            if (config == null || config.isEmpty()) {
                SmartLog.e("MLSDK_MODEL_ModelManagerDelegate",
                        "The model: " + remoteModel.getModelName() + " not download already");
                throw new MLException("The model not download already", 7);
            } else {
                String modelPath = this.fileManager.getModelPath(remoteModel, config);
                if (modelPath.isEmpty()) {
                    SmartLog.e("MLSDK_MODEL_ModelManagerDelegate",
                            "The model: " + remoteModel.getModelName() + " not download already");
                    throw new MLException("The model not download already", 7);
                } else {
                    SmartLog.i("MLSDK_MODEL_ModelManagerDelegate",
                            "finish getRecentModelFile: " + remoteModel.getModelName());
                    // This may be a single file or an unpacked model folder, depending on the
                    // strategy.
                    return new File(modelPath);
                }
            }
        } finally {
            this.lock.readLock().unlock();
        }
    }

    /**
     * Returns false when there is no config or the stored content cannot be hashed; otherwise it
     * returns true only if the config store finds no mismatch between the stored config and the
     * freshly computed hash.
     */
    public Boolean isModelDownloaded(MLRemoteModel remoteModel) throws MLException {
        try {
            SmartLog.i("MLSDK_MODEL_ModelManagerDelegate", "start isModelDownloaded: " + remoteModel.getModelName());
            this.lock.readLock().lock();
            Map<String, String> config = this.configStore.getNonEmptyConfig(remoteModel);
            if (config == null || config.isEmpty()) {
                SmartLog.e("MLSDK_MODEL_ModelManagerDelegate",
                        "The model: " + remoteModel.getModelName() + " not download already");
                return false;
            } else {
                // getRecentModelFile takes the read lock again inside this read-locked block; the
                // reentrant lock allows this, and the config check above means it will not throw
                // code 7 for missing config.
                String currentHash = this.fileManager.computeHash(this.getRecentModelFile(remoteModel));
                if (currentHash != null && !currentHash.isEmpty()) {
                    // The current hash is added to the config map under "currentHash" so that
                    // isModelFileUpdateNeeded can compare it with the stored values.
                    config.put("currentHash", currentHash);
                    SmartLog.i("MLSDK_MODEL_ModelManagerDelegate",
                            "finish isModelDownloaded: " + remoteModel.getModelName());
                    return !(this.configStore.isModelFileUpdateNeeded(remoteModel, config));
                } else {
                    SmartLog.e("MLSDK_MODEL_ModelManagerDelegate",
                            "The model: " + remoteModel.getModelName() + " not download already");
                    return false;
                }
            }
        } finally {
            this.lock.readLock().unlock();
        }
    }
}
