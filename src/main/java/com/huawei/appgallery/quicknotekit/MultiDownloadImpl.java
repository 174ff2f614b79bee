/*
 * Serves the MultiDownload binding by passing each call unchanged to the process-wide
 * MultiMediaDownloadHelper instance. It keeps no state of its own, so all download bookkeeping
 * lives in the helper.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.sns.welink.download.bean.DownLoadInfo;

import java.util.List;

/**
 * The IMultiDownLoad service: downloads of chat media, run by MultiMediaDownloadHelper.
 */
@ServiceSingleton
@ApiBinding(uri = MultiDownload.class)
public class MultiDownloadImpl implements MultiDownload {
    @Override
    public void cancelTask(DownLoadInfo downLoadInfo) {
        MultiMediaDownloadHelper.getInstance().cancelDownLoad(downLoadInfo);
    }

    /**
     * The list forms call the helper's own list methods instead of looping here, so how a list is
     * handled is up to the helper.
     */
    @Override
    public void cancelTasks(List<DownLoadInfo> downLoadInfos) {
        MultiMediaDownloadHelper.getInstance().cancelDownLoadList(downLoadInfos);
    }

    @Override
    public void downLoadMultiMedia(DownLoadInfo downLoadInfo) {
        MultiMediaDownloadHelper.getInstance().startDownLoad(downLoadInfo);
    }

    @Override
    public void removeDownLoadInfo(DownLoadInfo downLoadInfo) {
        MultiMediaDownloadHelper.getInstance().removeDownLoadInfo(downLoadInfo);
    }

    @Override
    public void removeDownLoadInfos(List<DownLoadInfo> downLoadInfos) {
        MultiMediaDownloadHelper.getInstance().removeDownLoadInfos(downLoadInfos);
    }
}
