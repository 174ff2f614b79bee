// Stand-in for the HMS ML translate kit's record of a downloaded translation model (which file, which version, which hash), under the name ConfigManager the translator code gives it.
package com.huawei.hms.mlsdk.translate.local.download.strategy;

import com.huawei.hms.mlsdk.model.download.MLRemoteModel;
import com.huawei.hms.mlsdk.model.download.impl.ModelResponse;
import com.huawei.hms.mlsdk.model.download.strategy.ModelConfigManagerStrategy;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager implements ModelConfigManagerStrategy {
    static final String KEY_FILE = "modelFile";

    static final String KEY_VERSION = "modelVersion";

    static final String KEY_HASH = "modelHash";

    /**
     * A field of the model query answer; "" when the answer is not JSON or lacks the field.
     */
    static String readField(ModelResponse response, String name) {
        if (response == null || response.getResponseBody() == null) {
            return "";
        }
        try {
            return new JSONObject(response.getResponseBody()).optString(name, "");
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public String getConfigFileName(MLRemoteModel model) {
        return model.getModelName();
    }

    @Override
    public String getOriginHash(MLRemoteModel model, ModelResponse response) {
        return readField(response, "sha256");
    }

    @Override
    public List<String> getDeleteConfigItem(MLRemoteModel model) {
        return Arrays.asList(KEY_FILE, KEY_VERSION, KEY_HASH);
    }

    @Override
    public Map<String, String> getAddConfigItem(MLRemoteModel model, String hash, ModelResponse response) {
        Map<String, String> items = new HashMap<>();
        items.put(KEY_FILE, readField(response, "fileName"));
        items.put(KEY_VERSION, readField(response, "version"));
        items.put(KEY_HASH, hash);
        return items;
    }

    @Override
    public boolean isModelVersionNeedUpdated(MLRemoteModel model, ModelResponse response, Map<String, String> config) {
        return config == null || !readField(response, "version").equals(config.get(KEY_VERSION));
    }

    /**
     * True when no file is recorded or the recorded file is gone.
     */
    @Override
    public boolean isModelFileNeedUpdate(MLRemoteModel model, Map<String, String> config) {
        if (config == null || config.get(KEY_FILE) == null || config.get(KEY_FILE).isEmpty()) {
            return true;
        }
        return !new File(new UserNotifySnapshot().getModelFilePath(model, config)).exists();
    }
}
