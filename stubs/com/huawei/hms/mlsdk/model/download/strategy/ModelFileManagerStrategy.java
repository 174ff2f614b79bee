// Stand-in for the HMS ML SDK's ModelFileManagerStrategy: where a downloaded model is stored and whether it comes compressed.
package com.huawei.hms.mlsdk.model.download.strategy;

import com.huawei.hms.mlsdk.model.download.MLRemoteModel;

import java.util.Map;

public interface ModelFileManagerStrategy {
    String getModelFolderPath(MLRemoteModel model);

    String getModelFilePath(MLRemoteModel model, String modelFileName);

    String getModelFilePath(MLRemoteModel model, Map<String, String> config);

    boolean isNeedUnCompress();
}
