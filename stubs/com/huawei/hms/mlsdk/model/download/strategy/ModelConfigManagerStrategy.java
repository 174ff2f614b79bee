// Stand-in for the HMS ML SDK's ModelConfigManagerStrategy: where a model's download record is kept, what it holds and when the model is out of date.
package com.huawei.hms.mlsdk.model.download.strategy;

import com.huawei.hms.mlsdk.model.download.MLRemoteModel;
import com.huawei.hms.mlsdk.model.download.impl.ModelResponse;

import java.util.List;
import java.util.Map;

public interface ModelConfigManagerStrategy {
    String getConfigFileName(MLRemoteModel model);

    String getOriginHash(MLRemoteModel model, ModelResponse response);

    List<String> getDeleteConfigItem(MLRemoteModel model);

    Map<String, String> getAddConfigItem(MLRemoteModel model, String hash, ModelResponse response);

    boolean isModelVersionNeedUpdated(MLRemoteModel model, ModelResponse response, Map<String, String> config);

    boolean isModelFileNeedUpdate(MLRemoteModel model, Map<String, String> config);
}
