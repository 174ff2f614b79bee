/*
 * Keeps per-model download records in Android SharedPreferences, leaving every model-specific
 * decision to the ModelConfigManagerStrategy that the provider returns for a model. The strategy
 * names the preference file, which every method opens under the same fixed package-style prefix.
 * It also gives the keys to write after a download, the keys to clear or read back, and whether
 * the version or file needs updating. The Context is held weakly, so each file access first checks
 * that it is still alive and returns false or null once it has been collected.
 */
package com.huawei.hms.mlsdk.model.download.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlsdk.model.download.MLRemoteModel;
import com.huawei.hms.mlsdk.model.download.strategy.ModelConfigManagerStrategy;
import com.huawei.hms.mlsdk.model.download.strategy.ModelStrategyProvider;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelConfigManager {

    private WeakReference<Context> contextRef;

    private ModelStrategyProvider strategyProvider;

    public ModelConfigManager(WeakReference<Context> contextRef, ModelStrategyProvider strategyProvider) {
        this.contextRef = contextRef;

        this.strategyProvider = strategyProvider;
    }

    /**
     * Pure delegation: the hash comes entirely from the model's strategy and the server response.
     */
    public String getOriginHash(MLRemoteModel model, ModelResponse response) {
        return strategyProvider.getConfigStrategy(model).getOriginHash(model, response);
    }

    /**
     * Removes only the keys the strategy lists for this model, so other entries in the same
     * preference file survive. commit() writes synchronously, so the removal has been attempted on
     * disk before true is returned. A collected Context returns false without touching storage.
     */
    public boolean deleteConfig(MLRemoteModel model) {
        ModelConfigManagerStrategy strategy = strategyProvider.getConfigStrategy(model);
        String configFileName = strategy.getConfigFileName(model);
        SmartLog.d("MLSDK_MODEL_ModelConfigManager", "deleteConfig configFileName: com.huawei.hms.ml.model.download." + configFileName);
        Context context = contextRef.get();
        if (context == null) {
            SmartLog.e("MLSDK_MODEL_ModelConfigManager", "deleteConfig context is invaild");
            return false;
        }

        SharedPreferences preferences = context.getSharedPreferences("com.huawei.hms.ml.model.download." + configFileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        List<String> deleteKeys = strategy.getDeleteConfigItem(model);
        for (String deleteKey : deleteKeys) {
            editor.remove(deleteKey);
            SmartLog.d("MLSDK_MODEL_ModelConfigManager", "delete: " + deleteKey);
        }
        editor.commit();
        return true;
    }

    public boolean isVersionUpdateNeeded(MLRemoteModel model, ModelResponse response, Map<String, String> headers) {
        return strategyProvider.getConfigStrategy(model).isModelVersionNeedUpdated(model, response, headers);
    }

    /**
     * Writes every key/value pair that the strategy derives from the hash and the response, and
     * overwrites existing values under the same keys. As in deleteConfig, a collected Context
     * yields false, and commit() makes the write synchronous.
     */
    public boolean addConfig(MLRemoteModel model, String hash2, ModelResponse response) {
        ModelConfigManagerStrategy strategy = strategyProvider.getConfigStrategy(model);
        String configFileName = strategy.getConfigFileName(model);
        SmartLog.d("MLSDK_MODEL_ModelConfigManager", "addConfig configFileName: com.huawei.hms.ml.model.download." + configFileName);
        Context context = contextRef.get();
        if (context == null) {
            SmartLog.e("MLSDK_MODEL_ModelConfigManager", "addConfig context is invaild");
            return false;
        }

        SharedPreferences preferences = context.getSharedPreferences("com.huawei.hms.ml.model.download." + configFileName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        Map<String, String> params = strategy.getAddConfigItem(model, hash2, response);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
            SmartLog.d("MLSDK_MODEL_ModelConfigManager", "key: " + entry.getKey() + " value: " + entry.getValue());
        }

        editor.commit();
        return true;
    }

    public boolean isModelFileUpdateNeeded(MLRemoteModel model, Map<String, String> headers) {
        return strategyProvider.getConfigStrategy(model).isModelFileNeedUpdate(model, headers);
    }

    /**
     * Returns every entry in the model's preference file as a read-only view, including keys the
     * strategy does not list. Returns null when the Context has been collected.
     */
    public Map<String, String> getAllConfig(MLRemoteModel model) {
        ModelConfigManagerStrategy strategy = strategyProvider.getConfigStrategy(model);
        String configFileName = strategy.getConfigFileName(model);
        String filePath = "com.huawei.hms.ml.model.download." + configFileName;
        SmartLog.i("MLSDK_MODEL_ModelConfigManager", "getAllConfig: " + filePath);
        Context context = contextRef.get();
        if (context == null) {
            SmartLog.e("MLSDK_MODEL_ModelConfigManager", "getAllConfig context is invaild");
            return null;
        }
        SharedPreferences preferences = context.getSharedPreferences(filePath, Context.MODE_PRIVATE);
        return Collections.unmodifiableMap((Map<String, String>) preferences.getAll());
    }

    /**
     * Reads back the keys the strategy lists for deletion and keeps only those with a non-empty
     * value; a missing key defaults to "" and is dropped. For example, if the strategy lists two
     * keys and only one has been stored, the map has one entry. An empty map means nothing is
     * recorded, while null means the Context is gone.
     */
    public Map<String, String> getNonEmptyConfig(MLRemoteModel model) {
        ModelConfigManagerStrategy strategy = strategyProvider.getConfigStrategy(model);
        String configFileName = strategy.getConfigFileName(model);
        List<String> configKeys = strategy.getDeleteConfigItem(model);
        Context context = contextRef.get();
        if (context == null) {
            SmartLog.e("MLSDK_MODEL_ModelConfigManager", "isModelExist context is invaild");
            return null;
        }
        SharedPreferences preferences = context.getSharedPreferences("com.huawei.hms.ml.model.download." + configFileName,
                Context.MODE_PRIVATE);
        Map<String, String> mlConfig = new HashMap<>();
        for (String key : configKeys) {
            String value = preferences.getString(key, "");
            if (value != null && !value.isEmpty()) {
                mlConfig.put(key, value);
            }
        }
        return mlConfig;
    }
}
