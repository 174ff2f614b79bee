// Stand-in for the HMS ML SDK's ModelDownloadStrategy: the model query request and how its answer names the file to download.
package com.huawei.hms.mlsdk.model.download.strategy;

import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.mlsdk.model.download.MLRemoteModel;
import com.huawei.hms.mlsdk.model.download.impl.ModelResponse;

public interface ModelDownloadStrategy {
    String getRequestUrl();

    String getRequestBody(MLRemoteModel model);

    void handleRequestFail(ModelResponse response) throws MLException;

    String getHaField(ModelResponse response);

    String getDownloadUrl(ModelResponse response);

    String getModelFileName(ModelResponse response);
}
