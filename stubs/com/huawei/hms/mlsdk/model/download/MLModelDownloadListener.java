// Stand-in for the HMS ML SDK's MLModelDownloadListener: told how far a model download has come.
package com.huawei.hms.mlsdk.model.download;

public interface MLModelDownloadListener {
    void onProcess(long alreadyDownLength, long totalLength);
}
