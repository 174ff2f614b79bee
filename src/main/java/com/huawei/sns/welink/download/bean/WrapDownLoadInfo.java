package com.huawei.sns.welink.download.bean;

import android.os.Handler;

/**
 * A DownLoadInfo being downloaded: a copy of the caller's info plus the handler that receives the
 * download's status messages. The handler is not parcelled.
 */
public class WrapDownLoadInfo extends DownLoadInfo {
    private Handler handler;

    public WrapDownLoadInfo(DownLoadInfo downLoadInfo) {
        super(downLoadInfo.getDownloadKey(), downLoadInfo.getDownloadRequest());
        this.messageItem = downLoadInfo.getMessageItem();
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }
}
