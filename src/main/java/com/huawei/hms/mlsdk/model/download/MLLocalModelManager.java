package com.huawei.hms.mlsdk.model.download;

import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskUtils;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.mlsdk.model.download.impl.ModelManagerDelegate;

import java.io.File;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Local model manager.
 *
 * <br/>
 * Use this class to get information or delete the local models, and download a model from the cloud.
 */
public class MLLocalModelManager {
    
    private static final String TAG = "MLSDK_MODEL_MLLocalModelManager";
    
    private ModelManagerDelegate manager;
    
    /**
     * Volatile so the double-checked locking in getInstance never exposes a partly built manager.
     */
    private static volatile MLLocalModelManager instance;
    
    /**
     * Has no Wi-Fi, charging or idle requirement and keeps the Factory's default region. That
     * region is not in the region map, so getRegionCountry() returns null.
     */
    private static final MLModelDownloadStrategy defaultStrategy = new MLModelDownloadStrategy.Factory().create();
    
    private MLLocalModelManager(MLApplication instance) {
        this.manager = new ModelManagerDelegate(instance.getAppContext());
    }
    
    /**
     * Obtain a model management instance.
     *
     * @return Model management instance.
     */
    public static MLLocalModelManager getInstance() {
        return getInstance(MLApplication.getInstance());
    }
    
    /**
     * Obtain a model management instance.
     *
     * @param MLApplication ML application instance.
     * @return Model management instance.
     */
    public static MLLocalModelManager getInstance(MLApplication MLApplication) {
        // The null check runs before the lock. A null argument throws even when the singleton
        // already exists.
        if (MLApplication == null) {
            throw new IllegalArgumentException("MLLocalModelManager::getInstance param is null");
        }
        if (instance == null) {
            synchronized (MLLocalModelManager.class) {
                if (instance == null) {
                    instance = new MLLocalModelManager(MLApplication);
                }
            }
        }
        return instance;
    }
    
    /**
     * Obtain local models of a specified type, such as face detection, text recognition, or image classification.
     *
     * @param type Exact model type, which can be obtained from subclasses related to {@link MLRemoteModel}.
     * @param <T> Model type, such as {@link MLRemoteModel}.
     * @return Returns a control class, through which you can add listeners for notifications of success and failure.
     * The listener will trigger when the model type exists.
     * {@link MLException} is returned upon any exceptions.
     */
    public <T extends MLRemoteModel> Task<Set<T>> getModels(Class<T> type) {
        // Argument checks run on the calling thread and throw right away, instead of failing the
        // returned task.
        if (type == null) {
            throw new IllegalArgumentException("MLLocalModelManager::getModels param is null");
        }
        // The lookup runs on the I/O executor. Any MLException it throws reaches the task's
        // failure listeners.
        return TaskUtils.runIoAsync(new Callable<Set<T>>() {
            @Override
            public Set<T> call() throws MLException {
                return manager.getModels(type);
            }
        });
    }
    
    /**
     * Check whether a model file exists.
     *
     * @param model Model name. For details, see the subclass inheritance relationship of {@link MLRemoteModel}.
     * @return Returns a control class, through which you can add listeners for notifications of success and failure.
     * The listener will trigger when the model file exists.
     * {@link MLException} is returned upon any exceptions.
     */
    public Task<Boolean> isModelExist(MLRemoteModel model) {
        if (model == null) {
            throw new IllegalArgumentException("MLLocalModelManager::isModelExist param is null");
        }
        return TaskUtils.runIoAsync(new Callable<Boolean>() {
            @Override
            public Boolean call() throws MLException {
                return manager.isModelDownloaded(model);
            }
        });
    }
    
    /**
     * Obtain the latest model file.
     *
     * @param model Model name.
     * @return Returns a control class, through which you can add listeners for notifications of success and failure.
     * You can obtain the {@link File} of the model file or the underlying layer provides the model file data.
     * {@link MLException} is returned upon any exceptions.
     */
    public Task<File> getRecentModelFile(MLRemoteModel model) {
        if (model == null) {
            throw new IllegalArgumentException("MLLocalModelManager::getRecentModelFile param is null");
        }
        return TaskUtils.runIoAsync(new Callable<File>() {
            @Override
            public File call() throws MLException {
                return manager.getRecentModelFile(model);
            }
        });
    }
    
    /**
     * Obtain latest model file at local.
     *
     * @param model Model to look up.
     */
    public File getSyncRecentModelFile(MLRemoteModel model) throws MLException{
        if (model == null) {
            throw new IllegalArgumentException("MLLocalModelManager::getRecentModelFile param is null");
        }
        return manager.getRecentModelFile(model);
    }
    
    /**
     * Delete a model file.
     *
     * @param model Model name. For details, see the subclass inheritance relationship of {@link MLRemoteModel}.
     * @return Returns a control class, through which you can add listeners for notifications of success and failure.
     * There is no result when the deletion succeeds. When an exception occurs,
     * {@link MLException} is returned.
     */
    public Task<Void> deleteModel(MLRemoteModel model) {
        if (model == null) {
            throw new IllegalArgumentException("MLLocalModelManager::deleteModel param is null");
        }
        return TaskUtils.runIoAsync(new Callable<Void>() {
            @Override
            public Void call() throws MLException {
                SmartLog.d(TAG, "MLLocalModelManager::deleteModel delete: " + model.getModelName());
                return manager.deleteModel(model);
            }
        });
    }
    
    /**
     * Download a model file from the cloud with the default download policy.
     *
     * @param model The model file to be downloaded.
     * @return Returns a control class, through which you can add a success listener for the download.
     * {@link MLException} is returned upon any exceptions.
     */
    public Task<Void> downloadModel(MLRemoteModel model) {
        if (model == null) {
            throw new IllegalArgumentException("MLLocalModelManager::downloadModel param is null");
        }
        // Passing defaultStrategy explicitly gives the same result as passing null to the
        // two-argument overload.
        return downloadModel(model, defaultStrategy);
    }
    
    /**
     * Download a model file from the cloud.
     *
     * @param model The model file to be downloaded.
     * @param downloadStrategy Download policy. For details, see {@link MLModelDownloadStrategy}.
     * If this parameter is set to null, the default download policy is used.
     * @return Returns a control class, through which you can add a success listener for the download.
     * {@link MLException} is returned upon any exceptions.
     */
    public Task<Void> downloadModel(MLRemoteModel model, MLModelDownloadStrategy downloadStrategy) {
        if (model == null) {
            throw new IllegalArgumentException("MLLocalModelManager::downloadModel param is null");
        }
        // A null listener means no progress callbacks.
        return downloadModel(model,downloadStrategy, null);
    }
    
    /**
     * Download a model file from the cloud and report the progress.
     *
     * @param model The model file to be downloaded.
     * @param downloadStrategy Download model policy. See {@link MLModelDownloadStrategy}
     * If the values are null, the Wi-Fi is not required, the device is not idle and the charging is not required.
     * @param listener Download progress listener, may be null.
     * @return Returns a control class, through which you can add a success listener for the download.
     * {@link MLException} is returned upon any exceptions.
     */
    public Task<Void> downloadModel(MLRemoteModel model,  MLModelDownloadStrategy downloadStrategy, final MLModelDownloadListener listener) {
        if (model == null) {
            throw new IllegalArgumentException("MLLocalModelManager::downloadModel param is null");
        }
        return TaskUtils.runIoAsync(new Callable<Void>() {
            @Override
            public Void call() throws MLException {
                // The null strategy is replaced with the default here, inside the task, so every
                // overload ends up with a non-null strategy.
                return manager.downloadModel(model, downloadStrategy == null ? defaultStrategy : downloadStrategy, listener);
            }
        });
    }
}
