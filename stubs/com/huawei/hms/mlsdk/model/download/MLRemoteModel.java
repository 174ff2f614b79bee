// Stand-in for the HMS ML SDK's MLRemoteModel: a model fetched on demand, named, with the strategies that say how it is configured, downloaded and kept.
package com.huawei.hms.mlsdk.model.download;

import com.huawei.hms.mlsdk.model.download.strategy.ModelConfigManagerStrategy;
import com.huawei.hms.mlsdk.model.download.strategy.ModelDownloadStrategy;
import com.huawei.hms.mlsdk.model.download.strategy.ModelFileManagerStrategy;

public abstract class MLRemoteModel {
    public abstract String getModelName();

    public abstract ModelConfigManagerStrategy getConfigStrategy();

    public abstract ModelDownloadStrategy getDownloadStrategy();

    public abstract ModelFileManagerStrategy getFileStrategy();
}
