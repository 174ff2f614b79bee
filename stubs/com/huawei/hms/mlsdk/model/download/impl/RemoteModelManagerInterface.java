// Stand-in for the HMS ML SDK's RemoteModelManagerInterface: a model type's manager, naming the models of that type already downloaded according to the stored download records.
package com.huawei.hms.mlsdk.model.download.impl;

import com.huawei.hms.mlsdk.model.download.MLRemoteModel;

import java.util.Map;
import java.util.Set;

public interface RemoteModelManagerInterface {
    <T extends MLRemoteModel> Set<T> getDownloadedModels(Map<String, String> config);
}
