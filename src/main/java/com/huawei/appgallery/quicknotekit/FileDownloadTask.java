/*
 * Async task that downloads a file when its request is a DownloadFileMessage, handing the file
 * info and transfer listener to IMDownloadHTTPSUtil. Requests of any other type do nothing and
 * return the result unchanged.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.im.util.TaskCodeEnum;
import com.huawei.hms.im.util.httputils.IMDownloadHTTPSUtil;

import java.io.IOException;

public class FileDownloadTask extends ApiAsyncTask {
    public FileDownloadTask(ImRequest request, ResultListener listener) {
        super(request, listener);
    }

    @Override
    public TaskResult2 runRequest() {
        if (request instanceof DownloadFileMessage) {
            HwsnsLogger.info("DownloadFileTask",
                "moduleName : " + cacheKey + ", execute download file task. ");
            NullFilePathTask download = ((DownloadFileMessage) request).getFileInfo();
            TransferListener2 listener = ((DownloadFileMessage) request).getTransferListener();
            IMDownloadHTTPSUtil httpsUtil = new IMDownloadHTTPSUtil(request.getContext());
            httpsUtil.setListener(listener);
            // On IOException the task result is marked ERROR and the listener receives that code;
            // on success the result is returned without being changed here.
            try {
                httpsUtil.download(download);
            } catch (IOException e) {
                result.updateFrom(TaskCodeEnum.ERROR);
                listener.onFailure(TaskCodeEnum.ERROR.getCode(), "download failed. ");
            }
        }
        return result;
    }
}
