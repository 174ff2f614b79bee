// Stand-in for the HMS ML SDK's ModelStrategyProvider: hands the model download managers the strategies each model carries.
package com.huawei.hms.mlsdk.model.download.strategy;

import com.huawei.hms.mlsdk.model.download.MLRemoteModel;

public class ModelStrategyProvider {
    public ModelConfigManagerStrategy getConfigStrategy(MLRemoteModel model) {
        return model.getConfigStrategy();
    }

    public ModelDownloadStrategy getDownloadStrategy(MLRemoteModel model) {
        return model.getDownloadStrategy();
    }

    public ModelFileManagerStrategy getModelFileManagerStrategy(MLRemoteModel model) {
        return model.getFileStrategy();
    }
}
