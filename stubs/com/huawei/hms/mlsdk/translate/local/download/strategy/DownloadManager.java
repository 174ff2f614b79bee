// Stand-in for the HMS ML translate kit's query of the model server for a translation model, under the name DownloadManager the translator code gives it.
package com.huawei.hms.mlsdk.translate.local.download.strategy;

import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.mlsdk.model.download.MLRemoteModel;
import com.huawei.hms.mlsdk.model.download.impl.ModelResponse;
import com.huawei.hms.mlsdk.model.download.strategy.ModelDownloadStrategy;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadManager implements ModelDownloadStrategy {
    @Override
    public String getRequestUrl() {
        return "/v1/ml/model/translate/query";
    }

    @Override
    public String getRequestBody(MLRemoteModel model) {
        try {
            return new JSONObject().put("modelName", model.getModelName()).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /**
     * Called when the server refused the query: the refusal is reported as an authentication
     * failure (code 15).
     */
    @Override
    public void handleRequestFail(ModelResponse response) throws MLException {
        throw new MLException("model query refused: " + ConfigManager.readField(response, "retMsg"), 15);
    }

    @Override
    public String getHaField(ModelResponse response) {
        return ConfigManager.readField(response, "version");
    }

    @Override
    public String getDownloadUrl(ModelResponse response) {
        return ConfigManager.readField(response, "downloadUrl");
    }

    @Override
    public String getModelFileName(ModelResponse response) {
        return ConfigManager.readField(response, "fileName");
    }
}
